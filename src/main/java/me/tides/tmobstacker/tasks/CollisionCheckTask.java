/*
 * Each run scans the allowed worlds for valid living non-player mobs. For each such mob it fires
 * an EntityCollisionEvent for every valid same-type mob within the configured stacking distance.
 * Listeners do the merging.
 */
package me.tides.tmobstacker.tasks;

import me.tides.tmobstacker.TMobStacker;
import me.tides.tmobstacker.api.events.EntityCollisionEvent;
import me.tides.tmobstacker.utils.Settings;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class CollisionCheckTask extends BukkitRunnable {

	@Override
	public void run() {
		// Read on each run, so a changed distance is used after a reload.
		final int stack_distance = Settings.getStackDistance();

		for (final World world : TMobStacker.getInstance().allowedWorlds) {
			for (final Entity ent : world.getEntities()) {
				if (ent instanceof Player)
					continue;
				if (!(ent instanceof LivingEntity))
					continue;

				if (!ent.isValid())
					continue;

				// The box query is a cube, so the distance check below narrows it to a sphere.
				// With distance 5, a neighbour offset by (3, 0, 4) is exactly 5 away and is
				// skipped.
				for (final Entity nearby : ent.getNearbyEntities(stack_distance, stack_distance, stack_distance)) {
					if (!nearby.isValid()) {
						continue;
					}
					if (nearby.equals(ent))
						continue;
					if (!nearby.getType().equals(ent.getType()))
						continue;
					if (nearby.getLocation().distance(ent.getLocation()) >= stack_distance)
						continue;

					final EntityCollisionEvent event = new EntityCollisionEvent(ent, nearby);

					// Stops checking this mob's neighbours once either end of the pair is no
					// longer valid.
					if (!event.getEntity().isValid() || !event.getCollidedWith().isValid())
						break;

					Bukkit.getPluginManager().callEvent(event);

				}
			}
		}

	}

}
