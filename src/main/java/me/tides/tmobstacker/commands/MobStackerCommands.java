/*
 * Runs the mobstacker/msr command and its tab completion. onCommand dispatches on the first
 * argument to reload, remove, stack or removeinradius (alias rin), and each subcommand checks its
 * own permission first. remove and stack find a target with getNearestEntityInSight at range 3,
 * wrap it in CoreEntity to read or change its stack count, and then refresh its custom name.
 * removeinradius uses getEntitiesInRadius and deletes each stacked living entity it finds. Shared
 * plugin state (config, lists, logger) is reached through TMobStacker.getInstance(), and a false
 * return makes Bukkit print the command's usage text.
 */
package me.tides.tmobstacker.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import me.tides.tlib.utils.ChatUtils;
import me.tides.tmobstacker.TMobStacker;
import me.tides.tmobstacker.utils.CoreEntity;
import me.tides.tmobstacker.utils.Permissions;
import me.tides.tmobstacker.utils.PluginPrefixes;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

/**
 * A command that uses bukkit's CommandExecutor and TabCompleter Interfaces for command handling & tabbing through
 * various commands.
 */
public class MobStackerCommands implements CommandExecutor, TabCompleter {
	/**
	 * Returns true only when a subcommand finishes its work or help is shown. A label other than
	 * the two aliases, an unknown first argument, a permission denial or any failed lookup ends in
	 * false.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Every subcommand works on the sender as a player, so the console and command blocks are turned away.
		if(!(sender instanceof Player)) {
			sender.sendMessage(ChatUtils.format(PluginPrefixes.ERROR_PREFIX.getName() + "&cOnly players can use this command."));
			return true;
		}
		Player p = (Player) sender;
		// Both the full name and the short alias reach the same handling.
		if(label.equalsIgnoreCase("mobstacker") || label.equalsIgnoreCase("msr")) {
			if(args.length == 0) {
				// A bare command with no arguments only sends the help text and needs no
				// permission.
				TMobStacker.getInstance().sendHelpCommand(p);
				return true;
			} else if(args.length >= 1) {
				if (args[0].equalsIgnoreCase("reload")) {
					if (p.hasPermission(Permissions.MOBSTACKER_RELOAD.getPermName())) {
						// The config is reloaded from disk first, then the plugin's lists and
						// spawn reasons are rebuilt, and last the config is written back.
						TMobStacker.getInstance().config.reloadConfig();
						TMobStacker.getInstance().loadLists();
						TMobStacker.getInstance().addSpawnReasons();
						TMobStacker.getInstance().config.saveConfig();
						TMobStacker.getInstance().getLogManager().info("Config Reloaded!");
						p.sendMessage(ChatUtils.format(PluginPrefixes.PREFIX.getName() + "&bConfig Reloaded!"));
						return true;
					}
					p.sendMessage(ChatUtils.format(PluginPrefixes.ERROR_PREFIX.getName() + "&4INSUFFICIENT PERMISSIONS!"));
					// Returning false after the denial message also lets Bukkit append the usage
					// line.
					return false;
				} else if (args[0].equalsIgnoreCase("remove")) {
					if (p.hasPermission(Permissions.MOBSTACKER_REMOVE.getPermName())) {
						// A second argument sets the number of stacks to remove, and without one
						// the else branch removes exactly one.
						if (args.length > 1) {
							int stackAmount;
							try {
								// Text that is not an int, or is outside int range such as
								// "2147483648", throws here and is reported back to the player.
								stackAmount = Integer.parseInt(args[1]);
							} catch(NumberFormatException e) {
								p.sendMessage(ChatUtils.format(PluginPrefixes.ERROR_PREFIX.getName() + "&c" + args[1] + " is not a number."));
								return false;
							}
							// Range 3 limits both the nearby-entity box and the sight line to
							// three blocks from the player.
							Entity entityInSight = getNearestEntityInSight(p, 3);
							if (entityInSight == null) {
								p.sendMessage(ChatUtils.format(PluginPrefixes.ERROR_PREFIX.getName() + "&cFailed to find any entities in sight."));
								return false;
							}
							// The sight search can return non-living entities such as dropped
							// items, and these are refused before CoreEntity is built.
							if (!(entityInSight instanceof LivingEntity)) {
								p.sendMessage(ChatUtils.format(PluginPrefixes.ERROR_PREFIX.getName() + "&4&lFAILED. Entity must be a LivingEntity"));
								TMobStacker.getInstance().getLogManager().info(p.getName() + " Tried to subtract a stack from a non living entity.");
								return false;
							}
							CoreEntity coreEntity = new CoreEntity(entityInSight);
							// Only entities that CoreEntity reports as stacked can lose stacks, so
							// a plain mob in sight ends the command here.
							if (!coreEntity.isStacked()) {
								p.sendMessage(ChatUtils.format(PluginPrefixes.ERROR_PREFIX.getName() + "&cThere are no entities in sight that are stacked."));
								return false;
							}
							// A zero or negative amount falls back to removing one stack.
							if (stackAmount <= 0) {
								coreEntity.removeStack(1);
							} else {
								coreEntity.removeStack(stackAmount);
							}
							// The name is rebuilt after the count changes so that it is set from
							// the updated stack state.
							coreEntity.setCustomName();
							p.sendMessage(ChatUtils.format(PluginPrefixes.PREFIX.getName() + "&bRemoved &c" + stackAmount + " &bstack(s) from target entity!"));
							TMobStacker.getInstance().getLogManager().info(p.getName() + " Removed " + stackAmount + " stack(s) from target entity!");
							return true;
						} else {
							// In this branch the amount is fixed at 1, so it always removes a
							// single stack.
							int stackAmount = 1;
							Entity entityInSight = getNearestEntityInSight(p, 3);
							if (entityInSight == null) {
								p.sendMessage(ChatUtils.format(PluginPrefixes.ERROR_PREFIX.getName() + "&cFailed to find any entities in sight."));
								return false;
							}
							if (!(entityInSight instanceof LivingEntity)) {
								p.sendMessage(ChatUtils.format(PluginPrefixes.ERROR_PREFIX.getName() + "&4&lFAILED. Entity must be a LivingEntity"));
								TMobStacker.getInstance().getLogManager().info(p.getName() + " Tried to subtract a stack from a non living entity.");
								return false;
							}
							CoreEntity coreEntity = new CoreEntity(entityInSight);
							if (!coreEntity.isStacked()) {
								p.sendMessage(ChatUtils.format(PluginPrefixes.ERROR_PREFIX.getName() + "&cThere are no entities in sight that are stacked."));
								return false;
							}
							coreEntity.removeStack(stackAmount);
							coreEntity.setCustomName();
							p.sendMessage(ChatUtils.format(PluginPrefixes.PREFIX.getName() + "&bRemoved &c" + stackAmount + " &bstack(s) from target entity!"));
							TMobStacker.getInstance().getLogManager().info(p.getName() + " Removed " + stackAmount + " stack(s) from target entity!");
							return true;
						}
					}
					p.sendMessage(ChatUtils.format(PluginPrefixes.ERROR_PREFIX.getName() + "&4INSUFFICIENT PERMISSIONS!"));
					return false;
				} else if (args[0].equalsIgnoreCase("stack")) {
					if (p.hasPermission(Permissions.MOBSTACKER_STACK.getPermName())) {
						if (args.length > 1) {
							int stackAmount;
							try {
								stackAmount = Integer.parseInt(args[1]);
							} catch(NumberFormatException e) {
								p.sendMessage(ChatUtils.format(PluginPrefixes.ERROR_PREFIX.getName() + "&c" + args[1] + " is not a number."));
								return false;
							}
							Entity entityInSight = getNearestEntityInSight(p, 3);
							if (entityInSight == null) {
								p.sendMessage(ChatUtils.format(PluginPrefixes.ERROR_PREFIX.getName() + "&cFailed to find any entities in sight."));
								return false;
							}
							if (!(entityInSight instanceof LivingEntity)) {
								p.sendMessage(ChatUtils.format(PluginPrefixes.ERROR_PREFIX.getName() + "&4&lFAILED. Entity must be a LivingEntity"));
								TMobStacker.getInstance().getLogManager().info(p.getName() + " Tried to stack a non living entity.");
								return false;
							}
							// Unlike remove, stack does not require the target to be stacked
							// already and adds to whatever count it has. For example, a count of 4
							// with "stack 3" becomes 7.
							CoreEntity coreEntity = new CoreEntity(entityInSight);
							// A zero or negative amount adds one stack instead.
							if (stackAmount <= 0) {
								coreEntity.setStackNumber(coreEntity.getStackNumber() + 1);
							} else {
								coreEntity.setStackNumber(coreEntity.getStackNumber() + stackAmount);
							}
							coreEntity.setCustomName();
							p.sendMessage(ChatUtils.format(PluginPrefixes.PREFIX.getName() + "&bSuccessfully stacked target entity by &c" + stackAmount));
							TMobStacker.getInstance().getLogManager().info(p.getName() + " Successfully stacked target entity by " + stackAmount);
							return true;
						} else {
							int stackAmount = 1;
							Entity entityInSight = getNearestEntityInSight(p, 3);
							if (entityInSight == null) {
								p.sendMessage(ChatUtils.format(PluginPrefixes.ERROR_PREFIX.getName() + "&cFailed to find any entities in sight."));
								return false;
							}
							if (!(entityInSight instanceof LivingEntity)) {
								p.sendMessage(ChatUtils.format(PluginPrefixes.ERROR_PREFIX.getName() + "&4&lFAILED. Entity must be a LivingEntity"));
								TMobStacker.getInstance().getLogManager().info(p.getName() + " Tried to stack a non living entity.");
								return false;
							}
							CoreEntity coreEntity = new CoreEntity(entityInSight);
							// Here stackAmount is always 1, so this test never takes the first
							// branch and the count always grows by one.
							if (stackAmount <= 0) {
								coreEntity.setStackNumber(coreEntity.getStackNumber() + 1);
							} else {
								coreEntity.setStackNumber(coreEntity.getStackNumber() + stackAmount);
							}
							coreEntity.setCustomName();
							p.sendMessage(ChatUtils.format(PluginPrefixes.PREFIX.getName() + "&bSuccessfully stacked target entity by &c" + stackAmount));
							TMobStacker.getInstance().getLogManager().info(p.getName() + " Successfully stacked target entity by " + stackAmount);
							return true;
						}
					}
					p.sendMessage(ChatUtils.format(PluginPrefixes.ERROR_PREFIX.getName() + "&4INSUFFICIENT PERMISSIONS!"));
					return false;
				} else if (args[0].equalsIgnoreCase("removeinradius") || args[0].equalsIgnoreCase("rin")) {
					if(p.hasPermission(Permissions.MOBSTACKER_REMOVEINRADIUS.getPermName())) {
						if(args.length > 1) {
							int radius;
							try {
								radius = Integer.parseInt(args[1]);
							} catch(NumberFormatException e) {
								p.sendMessage(ChatUtils.format(PluginPrefixes.ERROR_PREFIX.getName() + "&c" + args[1] + " is not a number."));
								return false;
							}
							// Radii under 3 are raised to 3, so "rin 1" or "rin -2" scans 3
							// blocks, while larger values are used as given.
							if(radius < 3) {
								radius = 3;
							}
							// Removed entities are collected only so their number can be reported
							// afterwards.
							ArrayList<Entity> entsRemoved = new ArrayList<Entity>();
							// getEntitiesInRadius returns a fresh list, so removing entities
							// inside this loop does not change the collection being iterated.
							for(Entity ent : getEntitiesInRadius(p, radius)) {
								CoreEntity coreTarget = new CoreEntity(ent);
								if(coreTarget.isStacked()) {
									entsRemoved.add(ent);
									// The whole entity is removed, not one stack, so every mob it
									// stands for disappears.
									ent.remove();
								}
							}
							int amountRemoved = entsRemoved.size();
							// If no stacked mob was found, the player gets an error and the
							// command returns false.
							if(amountRemoved > 0) {
								p.sendMessage(ChatUtils.format(PluginPrefixes.PREFIX.getName() + "&bRemoved &c" + amountRemoved + " &bstacked mobs within radius of &c" + radius));
								TMobStacker.getInstance().getLogManager().info(p.getName() + " Removed " + amountRemoved + " stacked mobs within radius " + radius);
								return true;
							}
							p.sendMessage(ChatUtils.format(PluginPrefixes.ERROR_PREFIX.getName() + "&cThere are no stacked mobs within specified radius."));
							TMobStacker.getInstance().getLogManager().info(p.getName() + " Tried to remove stacked mobs within specified radius but failed cause there weren't any.");
							return false;
						} else {
							// Without a radius argument the minimum radius of 3 is used.
							int radius = 3;
							ArrayList<Entity> entsRemoved = new ArrayList<Entity>();
							for(Entity ent : getEntitiesInRadius(p, radius)) {
								CoreEntity coreTarget = new CoreEntity(ent);
								if(coreTarget.isStacked()) {
									entsRemoved.add(ent);
									ent.remove();
								}
							}
							int amountRemoved = entsRemoved.size();
							if(amountRemoved > 0) {
								p.sendMessage(ChatUtils.format(PluginPrefixes.PREFIX.getName() + "&bRemoved &c" + amountRemoved + " &bstacked mobs within radius of &c" + radius));
								TMobStacker.getInstance().getLogManager().info(p.getName() + " Removed " + amountRemoved + " stacked mobs within radius " + radius);
								return true;
							}
							p.sendMessage(ChatUtils.format(PluginPrefixes.ERROR_PREFIX.getName() + "&cThere are no stacked mobs within specified radius."));
							TMobStacker.getInstance().getLogManager().info(p.getName() + " Tried to remove stacked mobs within specified radius but failed cause there weren't any.");
							return false;
						}
					} else {
						p.sendMessage(ChatUtils.format(PluginPrefixes.ERROR_PREFIX.getName() + "&4INSUFFICIENT PERMISSIONS!"));
						return false;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Returns a list of living entities in a radius
	 * @param center The player of which to find entities around
	 * @param radius The radius in which to find the entities from
	 * @return a list of living entities within a specified radius
	 */
	public static List<Entity> getEntitiesInRadius(Player center, double radius) {
		// getNearbyEntities takes half-sizes of a box, so a radius r searches a cube 2r wide on
		// each axis around the player rather than a sphere, and the player itself is not included.
		// Only LivingEntity instances are kept.
		ArrayList<Entity> ents = new ArrayList<Entity>();
		for(Entity ent : center.getNearbyEntities(radius, radius, radius)) {
			if(!(ent instanceof LivingEntity)) {
				continue;
			}
			ents.add(ent);
		}
		return ents;
	}

	/**
	 * Returns an entity from a player sight given the range.
	 * @param player the player of whom to find the entity from
	 * @param range the range of the entity from the player's sight
	 * @return the entity in the player's sight
	 */
	public static Entity getNearestEntityInSight(Player player, int range) {
		// Entities are gathered in a cube of half-size range. Passing null as the transparent set
		// makes getLineOfSight see through air only, so a solid block ends the sight line.
		List<Entity> entities = player.getNearbyEntities(range, range, range);
		List<Block> sightBlock = player.getLineOfSight((Set<Material>) null, range);
		ArrayList<Location> sight = new ArrayList<Location>();
		int i;
		// Each block's location is its minimum corner, and those corners are what the entities are
		// compared against.
		for (i = 0; i < sightBlock.size(); i++) {
			sight.add(sightBlock.get(i).getLocation());
		}
		// Sight blocks run outward from the eye, so the first match belongs to the earliest block
		// along the ray, and within one block the order of getNearbyEntities decides. For example,
		// a block at (10, 64, 5) matches an entity at (11.2, 64.0, 5.5), because 1.2 < 1.30, 0 <
		// 1.5 and 0.5 < 1.30, but not one at (11.4, 64.0, 5.5).
		for (i = 0; i < sight.size(); i++)
			for (int k = 0; k < entities.size(); k++)
				if (Math.abs(entities.get(k).getLocation().getX() - sight.get(i).getX()) < 1.30
						&& Math.abs(entities.get(k).getLocation().getY() - sight.get(i).getY()) < 1.5
						&& Math.abs(entities.get(k).getLocation().getZ() - sight.get(i).getZ()) < 1.30)
					return entities.get(k);
		// null is returned when no entity is near any sight block, including when the sight list
		// is empty.
		return null;
	}

	/**
	 * Suggestions are given only for the first argument. The rin alias is not offered, though
	 * onCommand accepts it.
	 */
	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		ArrayList<String> tabCompleters = new ArrayList<String>();
		if(label.equalsIgnoreCase("mobstacker") || label.equalsIgnoreCase("msr")) {
			if(args.length == 1) {
				tabCompleters.add("stack");
				tabCompleters.add("remove");
				tabCompleters.add("reload");
				tabCompleters.add("removeinradius");
			}
		}
		// An empty list rather than null is returned for other positions, so Bukkit shows no
		// suggestions instead of falling back to player names.
		return tabCompleters;
	}
}
