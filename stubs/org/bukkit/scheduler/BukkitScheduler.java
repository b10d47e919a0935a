// Bukkit stand-in: runs tasks on the stand-in's own tick count, on one thread.
package org.bukkit.scheduler;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	/** Each task's next tick and its period (0: once). */
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
	private long now;

	public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.put(task, new long[] {now + delay, period});
	}

	public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
		scheduleSyncRepeatingTask(plugin, task, delay, 0);
	}

	public void tick(int count) {
		for (int i = 0; i < count; i++) {
			now++;
			new LinkedHashMap<>(tasks).forEach((task, time) -> {
				if (time[0] > now) {
					return;
				}
				if (time[1] > 0) {
					time[0] += time[1];
				} else {
					tasks.remove(task);
				}
				Server.safely(task::run);
			});
		}
	}
}
