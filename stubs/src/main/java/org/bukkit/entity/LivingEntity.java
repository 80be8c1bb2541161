// Stand-in of the server API, not the real one: only what TMobStacker and the stand-ins call.
package org.bukkit.entity;

import org.bukkit.Location;

public class LivingEntity extends Entity {
	public LivingEntity(EntityType type, Location location) {
		super(type, location);
	}
}
