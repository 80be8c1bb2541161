// Stand-in of the TLib library plug-in, not the real one: only what TMobStacker calls.
package me.tides.tlib.utils;

import net.md_5.bungee.api.ChatColor;

public class ChatUtils {
	public static String format(String text) {
		return ChatColor.translateAlternateColorCodes('&', text);
	}
}
