// Stand-in for the Bukkit API, written from the plugin's calls.
package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;

public abstract class JavaPlugin {
	/** The commands that the server made from plugin.yml. */
	public final Map<String, Command> commands = new HashMap<String, Command>();

	public Command getCommand(String name) {
		return commands.get(name);
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
