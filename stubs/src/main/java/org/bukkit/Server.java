// Stand-in of the server API, not the real one: only what TMobStacker and the stand-ins call.
package org.bukkit;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	/** The server folder, the worlds by name and the last entity id: kept by the host. */
	public final File folder;
	public final Map<String, World> worlds = new LinkedHashMap<String, World>();
	public int lastEntityId;

	public Server(File folder, String... worldNames) {
		this.folder = folder;
		for (String name : worldNames)
			worlds.put(name, new World(name));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}
}
