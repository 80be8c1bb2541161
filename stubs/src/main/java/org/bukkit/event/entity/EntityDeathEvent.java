// Stand-in of the server API, not the real one: only what TMobStacker and the stand-ins call.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

public class EntityDeathEvent extends EntityEvent {
	private static final HandlerList handlers = new HandlerList();
	private final List<ItemStack> drops;

	public EntityDeathEvent(Entity what, List<ItemStack> drops) {
		super(what);
		this.drops = drops;
	}

	public List<ItemStack> getDrops() {
		return drops;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}
}
