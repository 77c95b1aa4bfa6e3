package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

/* Stand-in for the Bukkit server API: repeating tasks run by the server's ticks. */
public class BukkitScheduler {
	private final Map<Integer, Task> tasks = new LinkedHashMap<>();
	private long tick;
	private int nextId = 1;

	private static class Task {
		private final Runnable runnable;
		private final long period;
		private long next;

		private Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.put(nextId, new Task(task, tick + delay, period));
		return nextId++;
	}

	public void cancelTask(int id) {
		tasks.remove(id);
	}

	/* One server tick: runs each task that is due */
	public void tick() {
		tick++;
		for (int id : new ArrayList<>(tasks.keySet())) {
			Task task = tasks.get(id);
			if (task == null || task.next > tick) continue;
			task.next += task.period;
			task.runnable.run();
		}
	}
}
