// Stand-in of the server API, not the real one: only what TMobStacker and the stand-ins call.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	final List<BukkitTask> tasks = new ArrayList<BukkitTask>();
	private long currentTick;

	BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
		BukkitTask scheduled = new BukkitTask(plugin, task, currentTick + delay, period);
		tasks.add(scheduled);
		return scheduled;
	}

	/** One tick passes: each task that is due runs. */
	public void tick() {
		currentTick++;
		for (BukkitTask task : new ArrayList<BukkitTask>(tasks)) {
			if (task.nextTick > currentTick || !tasks.contains(task))
				continue;
			try {
				task.task.run();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			task.nextTick += task.period;
		}
	}

	public void cancelTasks(JavaPlugin plugin) {
		tasks.removeIf(task -> task.owner == plugin);
	}
}
