// Stand-in for the game server's API: repeating tasks run by tick; a delay of 0 runs on the next tick.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private static class Task {
		Runnable runnable;
		long next, period;
	}

	private final Map<Integer, Task> tasks = new LinkedHashMap<>();
	private int lastId;
	private long tick;

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		Task t = new Task();
		t.runnable = task;
		t.next = tick + Math.max(1, delay);
		t.period = Math.max(1, period);
		tasks.put(++lastId, t);
		return lastId;
	}

	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	/** Stand-in only: one tick of the server; each due task runs, and may cancel itself. */
	public void tick() {
		tick++;
		for (Map.Entry<Integer, Task> entry : new ArrayList<>(tasks.entrySet())) {
			Task t = entry.getValue();
			if (tasks.get(entry.getKey()) == t && t.next <= tick) {
				t.next = tick + t.period;
				try {
					t.runnable.run();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
