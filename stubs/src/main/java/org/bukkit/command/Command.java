// Stand-in for the Bukkit API, written from the plugin's calls.
package org.bukkit.command;

/** A command declared in plugin.yml; the server runs it through its executor. */
public class Command {
	private final String name;
	private CommandExecutor executor;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** Like the server, sends the usage text "/label" when the executor returns false. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		// No permission check here, unlike Bukkit's plugin commands.
		boolean success = executor.onCommand(sender, this, label, args);
		if (!success) {
			sender.sendMessage("/" + label);
		}
		return success;
	}
}
