// Stand-in of the server API, not the real one: only what TMobStacker and the stand-ins call.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {
	/** Set by the host from plugin.yml when it makes the plugin. */
	public String name;
	public File dataFolder;
	public final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	public boolean enabled;

	public void onEnable() {
	}

	public void onDisable() {
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public File getDataFolder() {
		return dataFolder;
	}
}
