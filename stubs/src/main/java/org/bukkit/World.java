// Stand-in of the server API, not the real one: only what TMobStacker and the stand-ins call.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;

public class World {
	private final String name;
	/** The entities in this world, in the order they came in. */
	public final List<Entity> entities = new ArrayList<Entity>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<Entity> getEntities() {
		return new ArrayList<Entity>(entities);
	}
}
