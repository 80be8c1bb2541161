/*
 * Holds chat message prefixes, each run through ChatUtils.format once at class load except
 * DEBUG_PREFIX, which stays plain text.
 */
package me.tides.tmobstacker.utils;

import me.tides.tlib.utils.ChatUtils;

public enum PluginPrefixes {
	PERM(ChatUtils.format("&b&lPERMISSION &9&l> &r")), HELP(ChatUtils.format("&c&lHELP &9&l> &r")), PREFIX(
			ChatUtils.format("&5MobStacker &9&l> &r")), WARN_PREFIX(
					ChatUtils.format("&4WARN &9&l> &r")), ERROR_PREFIX(ChatUtils
							.format("&eMobStacker &9&l> &r")), DEBUG_PREFIX("[MobStacker] DEBUG > ");

	public String name;

	private PluginPrefixes(final String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}
}
