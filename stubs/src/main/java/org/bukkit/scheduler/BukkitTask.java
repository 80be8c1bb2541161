// Stand-in of the server API, not the real one: only what TMobStacker and the stand-ins call.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitTask {
	final JavaPlugin owner;
	final Runnable task;
	final long period;
	long nextTick;

	BukkitTask(JavaPlugin owner, Runnable task, long nextTick, long period) {
		this.owner = owner;
		this.task = task;
		this.nextTick = nextTick;
		this.period = period;
	}

	public void cancel() {
		Bukkit.getScheduler().tasks.remove(this);
	}
}
