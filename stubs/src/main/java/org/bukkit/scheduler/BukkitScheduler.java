// Stand-in for the Bukkit API, written from the plugin's calls.
package org.bukkit.scheduler;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.bukkit.plugin.java.JavaPlugin;

/** Holds tasks for the main thread, which runs them when it calls runPending. */
public class BukkitScheduler {
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<Runnable>();

	public void runTask(JavaPlugin plugin, Runnable task) {
		tasks.add(task);
	}

	public void runPending() {
		for (Runnable task; (task = tasks.poll()) != null;) {
			task.run();
		}
	}
}
