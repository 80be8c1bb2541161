// Stand-in of the server API, not the real one: only what TMobStacker and the stand-ins call.
package org.bukkit.block;

import org.bukkit.Location;

public class Block {
	private final Location location;

	/** The block whose lowest corner is at that location. */
	public Block(Location location) {
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}
}
