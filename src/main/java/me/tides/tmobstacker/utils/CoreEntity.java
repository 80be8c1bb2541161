/*
 * Wraps a mob and keeps its stack size in its visible custom name. The constructor parses the
 * count from the name's digits, and each change to the count rewrites the name from the configured
 * format. The field lives only in this wrapper, so the name is what carries the count between
 * events.
 */
package me.tides.tmobstacker.utils;

import me.tides.tlib.utils.ChatUtils;

import org.bukkit.ChatColor;
import org.bukkit.entity.Entity;

public class CoreEntity {

	private Entity ent;
	private int stackNumber;

	public CoreEntity(final Entity ent) {
		this.stackNumber = 1;
		this.ent = ent;

		if (this.getCustomName() == null) {
			this.setCustomName();
		}

		this.setNewStackNumber();
		this.setCustomName();
	}

	/**
	 * Counts of 1 or less leave the name untouched. Otherwise %type% becomes the entity type's
	 * enum name and %amt% the count, for example ZOMBIE and 5.
	 */
	public void setCustomName() {
		if (this.getStackNumber() <= 1)
			return;
		if (!this.ent.isCustomNameVisible()) {
			this.ent.setCustomNameVisible(true);
		}

		String format = Settings.getNameFormat();
		format = ChatUtils.format(format).replace("%type%", this.ent.getType().name())
				.replace("%amt%", this.getStackNumber() + "");
		this.ent.setCustomName(format);
	}

	public void addStack() {
		this.setStackNumber(this.getStackNumber() + 1);
		this.setCustomName();
	}

	public void addStack(final int amount) {
		this.setStackNumber(this.getStackNumber() + amount);
		this.setCustomName();
	}

	public void setStackNumber(final int stackNumber) {
		this.stackNumber = stackNumber;
	}

	// Reads the stack size from the digits in the entity's custom name.
	public void setNewStackNumber() {
		String name = this.getCustomName();
		if (name != null) {
			name = ChatColor.stripColor(name);
			// All digits in the name are joined, so a stripped name of ZOMBIE x12 gives 12.
			final String digits = name.replaceAll("\\D+", "");
			if (!digits.isEmpty()) {
				try {
					final int parsed = Integer.parseInt(digits);
					if (parsed >= 1) {
						this.setStackNumber(parsed);
					}
				} catch (final NumberFormatException ex) {
					// Digits out of int range; keep the current stack size.
				}
			}
		}
	}

	public void removeStack(final int amount) {
		this.setStackNumber(this.getStackNumber() - amount);
		// A stack left at 1 or less loses its name and is a plain single mob again.
		if (this.getStackNumber() <= 1) {
			this.ent.setCustomName(null);
			this.ent.setCustomNameVisible(false);
		}
		this.setCustomName();
	}

	public boolean isStacked() {
		return this.getStackNumber() > 1;
	}

	/**
	 * With a max stack size of 50, a mob at 49 may still absorb others but one at 50 may not.
	 */
	public boolean canStack() {
		return Settings.getAllowedMobs().contains(this.ent.getType()) && this.getStackNumber() != -1
				&& this.getStackNumber() < Settings.getMaxStackSize();
	}

	public String getCustomName() {
		return this.ent.getCustomName();
	}

	public Entity getEntity() {
		return this.ent;
	}

	public int getStackNumber() {
		return this.stackNumber;
	}

}
