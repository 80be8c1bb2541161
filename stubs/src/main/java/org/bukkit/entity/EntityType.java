// Stand-in of the server API, not the real one: only what TMobStacker and the stand-ins call.
package org.bukkit.entity;

public enum EntityType {
	PLAYER, BAT, BLAZE, CAVE_SPIDER, CHICKEN(true), COW(true), ENDERMAN, CREEPER, ENDERMITE, GIANT, IRON_GOLEM,
	MUSHROOM_COW(true), PIG(true), OCELOT(true), PIG_ZOMBIE, SHEEP(true), SKELETON, SNOWMAN, SPIDER, SQUID,
	VILLAGER(true), WITCH, WITHER, WOLF(true), ZOMBIE;

	/** Animals and villagers are Ageable. */
	public final boolean ageable;

	EntityType() {
		this(false);
	}

	EntityType(boolean ageable) {
		this.ageable = ageable;
	}
}
