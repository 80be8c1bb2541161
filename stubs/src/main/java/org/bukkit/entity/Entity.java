// Stand-in of the server API, not the real one: only what TMobStacker and the stand-ins call.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/**
 * Keeps an entity's location, custom name and validity, and keeps it listed in its world's
 * entities through moves and removal; in Bukkit, Entity is an interface, not this class.
 */
public class Entity {
	private final int id = ++Bukkit.getServer().lastEntityId;
	private final EntityType type;
	private Location location;
	private boolean valid = true;
	private String customName;
	private boolean customNameVisible;

	public Entity(EntityType type, Location location) {
		this.type = type;
		teleport(location);
	}

	public int getEntityId() {
		return id;
	}

	public void teleport(Location to) {
		if (location != null)
			location.getWorld().entities.remove(this);
		location = to;
		to.getWorld().entities.add(this);
	}

	public void remove() {
		valid = false;
		location.getWorld().entities.remove(this);
	}

	public boolean isValid() {
		return valid;
	}

	public Location getLocation() {
		return location;
	}

	public EntityType getType() {
		return type;
	}

	/** The other entities in a box reaching that far each way. */
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		ArrayList<Entity> nearby = new ArrayList<Entity>();
		for (Entity other : location.getWorld().entities)
			if (other != this && Math.abs(other.location.getX() - location.getX()) <= x
					&& Math.abs(other.location.getY() - location.getY()) <= y
					&& Math.abs(other.location.getZ() - location.getZ()) <= z)
				nearby.add(other);
		return nearby;
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String name) {
		customName = name;
	}

	public boolean isCustomNameVisible() {
		return customNameVisible;
	}

	public void setCustomNameVisible(boolean visible) {
		customNameVisible = visible;
	}
}
