// Stand-in of the TLib library plug-in, not the real one: only what TMobStacker calls.
package me.tides.tlib;

import me.tides.tlib.managers.LogManager;
import me.tides.tlib.utils.ChatComponentUtils;

import org.bukkit.plugin.java.JavaPlugin;

public class TLib extends JavaPlugin {
	private static TLib instance;
	private final LogManager logManager = new LogManager();
	private final ChatComponentUtils chatComponentUtils = new ChatComponentUtils();

	@Override
	public void onEnable() {
		instance = this;
	}

	public static TLib getInstance() {
		return instance;
	}

	public LogManager getLogManager() {
		return logManager;
	}

	public ChatComponentUtils getChatComponentUtils() {
		return chatComponentUtils;
	}
}
