/*
 * Merges same-type mobs that the collision task reports as close together, and scales loot when a
 * merged mob dies. An EntityCollisionEvent adds the second mob's count to the first mob's
 * name-held count, then fires a CreatureStackEvent, whose handler here removes the absorbed mob so
 * it is not counted twice.
 */
package me.tides.tmobstacker.listeners;

import java.util.ArrayList;

import me.tides.tmobstacker.api.events.CreatureStackEvent;
import me.tides.tmobstacker.api.events.EntityCollisionEvent;
import me.tides.tmobstacker.utils.CoreEntity;
import me.tides.tmobstacker.utils.Settings;

import org.bukkit.Bukkit;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

public class EntityListener implements Listener {

	@EventHandler
	public void onStack(final CreatureStackEvent e) {
		// Remove entity since they have been stacked.
		e.getStacked().getEntity().remove();
	}

	@EventHandler
	public void onStack(final EntityCollisionEvent e) {
		final CoreEntity stacker = new CoreEntity(e.getEntity());
		final CoreEntity stacked = new CoreEntity(e.getCollidedWith());
		final CreatureStackEvent stack = new CreatureStackEvent(stacker, stacked);

		// A baby on either side blocks the merge unless baby stacking is enabled in config.
		if (stacker.getEntity() instanceof Ageable) {
			final Ageable stackerAge = (Ageable) stacker.getEntity();
			if (!stackerAge.isAdult()) {
				if (!Settings.canBabiesStack())
					return;
			}
		}

		if (stacked.getEntity() instanceof Ageable) {
			final Ageable stackedAge = (Ageable) stacked.getEntity();
			if (!stackedAge.isAdult()) {
				if (!Settings.canBabiesStack())
					return;
			}
		}

		// The stacker must be below the max, and the other mob must also pass canStack, or nothing
		// changes and no stack event fires.
		if (stacker.canStack()) {
			if (!stacked.canStack())
				return;

			// For example, a stacker at 3 absorbing a mob named with 4 becomes 7, while an unnamed
			// mob counts as 1, giving 4.
			if (stacked.isStacked()) {
				stacker.addStack(stacked.getStackNumber());
			} else {
				stacker.addStack();
			}
			Bukkit.getServer().getPluginManager().callEvent(stack);
		}
	}

	@EventHandler
	public void onKilled(final EntityDeathEvent e) {
		if (e.getEntity() instanceof Player)
			return;

		final CoreEntity killed = new CoreEntity(e.getEntity());
		if (killed.isStacked() && Settings.canMultiplyOnDrop()) {

			final ArrayList<ItemStack> drops = new ArrayList<>();

			for (final ItemStack drop : e.getDrops()) {
				// For example, 2 bones from a stack of 4 become 8.
				drop.setAmount(drop.getAmount() * killed.getStackNumber());
				drops.add(drop);
			}

			// Clear and then set their drops.
			e.getDrops().clear();
			e.getDrops().addAll(drops);
		}
	}

}
