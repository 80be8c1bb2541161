// Stand-in of the TLib library plug-in, not the real one: only what TMobStacker calls.
package me.tides.tlib.managers;

import java.io.File;

import me.tides.tlib.objects.Config;

import org.bukkit.plugin.java.JavaPlugin;

/** Configs are files in the plugin's data folder. */
public class ConfigManager {
	private final JavaPlugin plugin;

	public ConfigManager(JavaPlugin plugin) {
		this.plugin = plugin;
	}

	public boolean configExist(String name) {
		return new File(plugin.getDataFolder(), name).exists();
	}

	public Config getNewConfig(String name) {
		return getNewConfig(name, new String[0]);
	}

	/** The file's values, header and comments are read when it exists. */
	public Config getNewConfig(String name, String[] header) {
		return new Config(new File(plugin.getDataFolder(), name), header);
	}
}
