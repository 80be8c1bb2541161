// Stand-in of the server API, not the real one: only what TMobStacker and the stand-ins call.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;

/** A player whose messages are printed on the console. */
public class Player extends LivingEntity implements CommandSender {
	private final String name;
	/** Where the player faces, in degrees, and the permissions given to it: set by the host. */
	public float yaw, pitch;
	public final Set<String> permissions = new HashSet<String>();

	public Player(String name, Location location) {
		super(EntityType.PLAYER, location);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + ChatColor.stripColor(message));
	}

	public void sendMessage(BaseComponent component) {
		sendMessage(component.toLegacyText() + " (hover: " + BaseComponent.toLegacyText(component.getHoverEvent().getValue())
				+ "; click: " + component.getClickEvent().getValue() + ")");
	}

	/** The blocks along the player's facing from eye height, as far as the range. */
	public List<Block> getLineOfSight(Set<Material> transparent, int range) {
		double yaw = Math.toRadians(this.yaw), pitch = Math.toRadians(this.pitch);
		Location eye = getLocation();
		ArrayList<Block> blocks = new ArrayList<Block>();
		for (double d = 0; d <= range; d += 0.1) {
			Location block = new Location(eye.getWorld(), Math.floor(eye.getX() - Math.sin(yaw) * Math.cos(pitch) * d),
					Math.floor(eye.getY() + 1.62 - Math.sin(pitch) * d), Math.floor(eye.getZ() + Math.cos(yaw) * Math.cos(pitch) * d));
			if (blocks.isEmpty() || blocks.get(blocks.size() - 1).getLocation().distance(block) > 0)
				blocks.add(new Block(block));
		}
		return blocks;
	}
}
