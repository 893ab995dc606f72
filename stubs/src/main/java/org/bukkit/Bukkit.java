// Stand-in for the Bukkit API, written from the plugin's calls.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	private static final PluginManager pluginManager = new PluginManager();
	private static final BukkitScheduler scheduler = new BukkitScheduler();
	/** The server's main thread: the one that loads the plugin. */
	private static final Thread primaryThread = Thread.currentThread();

	public static CommandSender getConsoleSender() {
		return System.out::println;
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static BukkitScheduler getScheduler() {
		return scheduler;
	}

	public static boolean isPrimaryThread() {
		return Thread.currentThread() == primaryThread;
	}
}
