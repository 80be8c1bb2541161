/*
 * Maps each plugin command permission to a node string read from the plugin's permissions config.
 * The strings are read once, when the enum is first used, so the plugin instance and that config
 * must be loaded by then.
 */
package me.tides.tmobstacker.utils;

import me.tides.tmobstacker.TMobStacker;

public enum Permissions {
	MOBSTACKER_STACK(TMobStacker.getInstance().permissions.getString("command-permissions.stack")),
	MOBSTACKER_REMOVE(TMobStacker.getInstance().permissions.getString("command-permissions.remove-stack")),
	MOBSTACKER_REMOVEINRADIUS(
			TMobStacker.getInstance().permissions.getString("command-permissions.removeinradius")),
	MOBSTACKER_RELOAD(TMobStacker.getInstance().permissions.getString("command-permissions.reload"));

	public String permName;

	private Permissions(final String perm) {
		this.permName = perm;
	}

	public String getPermName() {
		return this.permName;
	}

}
