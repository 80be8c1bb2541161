// Stand-in of the server API, not the real one: only what TMobStacker and the stand-ins call.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	public BukkitTask runTaskTimer(JavaPlugin plugin, long delay, long period) {
		return Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period);
	}
}
