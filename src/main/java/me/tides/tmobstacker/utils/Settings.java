/*
 * Static accessors over the plugin's config and lists, with no caching. Each call reads the
 * plugin's current config object, so values follow whatever config the plugin holds at that
 * moment.
 */
package me.tides.tmobstacker.utils;

import java.util.List;

import me.tides.tmobstacker.TMobStacker;

import org.bukkit.World;
import org.bukkit.entity.EntityType;

public class Settings {

	public static boolean canMultiplyOnDrop() {
		return TMobStacker.getInstance().config.getBoolean("multiply-on-drop");
	}

	public static boolean canBlazeDrop() {
		return TMobStacker.getInstance().config.getBoolean("misc.allow-blaze-drop");

	}

	public static boolean canBabiesStack() {
		return TMobStacker.getInstance().config.getBoolean("misc.stack-babies");
	}

	public static int getMaxStackSize() {
		return TMobStacker.getInstance().config.getInt("max-stack-size");
	}

	public static int getStackDistance() {
		return TMobStacker.getInstance().config.getInt("stacking-distance");
	}

	/**
	 * Returns the plugin's own list, not a copy, so changes made through it alter the plugin's
	 * world list.
	 */
	public static List<World> getAllowedWorlds() {
		return TMobStacker.getInstance().allowedWorlds;
	}

	public static List<EntityType> getAllowedMobs() {
		return TMobStacker.getInstance().allowedMobs;
	}

	public static String getNameFormat() {
		return TMobStacker.getInstance().config.getString("name-format");
	}
}
