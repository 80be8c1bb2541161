// Stand-in of the server API, not the real one: only what TMobStacker and the stand-ins call.
package org.bukkit.event.entity;

public class CreatureSpawnEvent {
	public enum SpawnReason {
		SPAWNER, SPAWNER_EGG, BREEDING, BUILD_IRONGOLEM, BUILD_SNOWMAN, BUILD_WITHER, CHUNK_GEN, CUSTOM, CURED,
		DISPENSE_EGG, EGG, INFECTION, JOCKEY, LIGHTNING, MOUNT, NATURAL, OCELOT_BABY, SLIME_SPLIT, NETHER_PORTAL
	}
}
