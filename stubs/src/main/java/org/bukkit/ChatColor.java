// Stand-in of the server API, not the real one: only what TMobStacker and the stand-ins call.
package org.bukkit;

public final class ChatColor {
	public static String stripColor(String text) {
		return net.md_5.bungee.api.ChatColor.stripColor(text);
	}
}
