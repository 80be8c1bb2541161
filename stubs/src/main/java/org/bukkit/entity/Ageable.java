// Stand-in of the server API, not the real one: only what TMobStacker and the stand-ins call.
package org.bukkit.entity;

import org.bukkit.Location;

public class Ageable extends LivingEntity {
	private final boolean adult;

	public Ageable(EntityType type, Location location, boolean adult) {
		super(type, location);
		this.adult = adult;
	}

	public boolean isAdult() {
		return adult;
	}
}
