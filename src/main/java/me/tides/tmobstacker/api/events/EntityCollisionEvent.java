package me.tides.tmobstacker.api.events;

import org.bukkit.entity.Entity;
import org.bukkit.event.HandlerList;
import org.bukkit.event.entity.EntityEvent;

/**
 * An event that is used for detecting when an entity collides with another entity
 */
public class EntityCollisionEvent extends EntityEvent {
	/**
	 * Bukkit looks up listeners through one static HandlerList per event class, so getHandlers and
	 * getHandlerList must return the same instance.
	 */
	private static final HandlerList handlers = new HandlerList();
	private Entity collided;

	public EntityCollisionEvent(Entity who, Entity collided) {
		super(who);
		this.collided = collided;
	}

	public Entity getCollidedWith() {
		return collided;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
