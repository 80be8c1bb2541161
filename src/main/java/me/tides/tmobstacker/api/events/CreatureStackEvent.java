package me.tides.tmobstacker.api.events;

import me.tides.tmobstacker.utils.CoreEntity;

import org.bukkit.event.HandlerList;
import org.bukkit.event.entity.EntityEvent;

/**
 * An event that is used for detecting when a creature has been stacked into another creature
 */
public class CreatureStackEvent extends EntityEvent {
	/**
	 * Bukkit looks up listeners through one static HandlerList per event class, so getHandlers and
	 * getHandlerList must return the same instance.
	 */
	private static final HandlerList handlers = new HandlerList();
	private CoreEntity stacked;

	public CreatureStackEvent(CoreEntity stacker, CoreEntity stacked) {
		super(stacker.getEntity());
		this.stacked = stacked;
	}

	public CoreEntity getStacked() {
		return stacked;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
