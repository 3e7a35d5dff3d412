// Stand-in for the Bukkit 1.8.8 API (not the real server): runs tasks on the main thread by
// server ticks, 20 a second. The server's loop, or a test, calls tick().
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	public static class Task {
		final Runnable task;
		long next;
		final long period;

		Task(Runnable task, long next, long period) {
			this.task = task;
			this.next = next;
			this.period = period;
		}
	}

	private final List<Task> tasks = new ArrayList<>();
	private long currentTick;
	private int lastId;

	public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
		tasks.add(new Task(task, currentTick + Math.max(1, delay), 0));
	}

	/** Runs first after delay ticks, then every period ticks. */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(task, currentTick + Math.max(1, delay), Math.max(1, period)));
		return ++lastId;
	}

	public List<Task> getPendingTasks() {
		return new ArrayList<>(tasks);
	}

	/** Advances one tick and runs the tasks that are due. */
	public void tick() {
		currentTick++;
		for (Task t : new ArrayList<>(tasks)) {
			if (t.next > currentTick)
				continue;
			if (t.period > 0)
				t.next += t.period;
			else
				tasks.remove(t);
			try {
				t.task.run();
			} catch (RuntimeException e) {
				Logger.getLogger("Minecraft").log(Level.SEVERE, "Task failed", e);
			}
		}
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++)
			tick();
	}
}
