// Stand-in for the Minecraft server: loads the plugin from its plugin.yml and lets one player
// type commands and chat on standard input.
package org.bukkit;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.FutureTask;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
	/** Creates the plugin's main class, makes its declared commands and enables it. */
	public static JavaPlugin enable() throws Exception {
		Map<String, Object> description = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			plugin.commands.put((String) name, new Command((String) name));
		}
		plugin.onEnable();
		return plugin;
	}

	/**
	 * Fires the chat event on a chat thread, as the server does, then runs on this thread the
	 * tasks handed to it; gives whether the line was cancelled.
	 */
	public static boolean chat(Player player, String line) throws Exception {
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, line);
		// Unlike the server, each line gets its own new thread, and the caller blocks until every
		// handler has returned.
		FutureTask<Void> chatThread = new FutureTask<Void>(() -> {
			Bukkit.getPluginManager().callEvent(event);
			return null;
		});
		new Thread(chatThread).start();
		chatThread.get();
		// Tasks the plugin hands to the scheduler run here, straight after the event, rather than
		// on a later server tick as in Bukkit.
		Bukkit.getScheduler().runPending();
		return event.isCancelled();
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		new File("plugins").mkdir();
		JavaPlugin plugin = enable();
		Player player = new Player(args.length > 0 ? args[0] : "Steve");
		PlayerInventory inventory = player.getInventory();
		Scanner input = new Scanner(System.in, "UTF-8");
		String line;
		while (input.hasNextLine() && !(line = input.nextLine()).equals("/stop")) {
			String[] words = line.split(" ");
			if (words[0].equals("/give")) {
				inventory.addItem(new ItemStack(Material.valueOf(words[1]), words.length > 2 ? Integer.parseInt(words[2]) : 1,
						words.length > 3 ? Short.parseShort(words[3]) : 0));
			} else if (words[0].equals("/slot")) {
				inventory.held = Integer.parseInt(words[1]);
			} else if (line.equals("/op") || line.equals("/deop")) {
				player.op = line.equals("/op");
			} else if (line.startsWith("/")) {
				Command command = plugin.getCommand(words[0].substring(1));
				if (command == null) {
					System.out.println("Unknown command " + words[0]);
				} else {
					command.execute(player, words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
				}
			} else if (!chat(player, line)) {
				System.out.println("<" + player.getName() + "> " + line);
			}
			for (int i = 0; i < inventory.slots.length; i++) {
				ItemStack item = inventory.slots[i];
				if (item != null) {
					System.out.println((i == inventory.held ? "> " : "  ") + i + ": " + describe(item));
				}
			}
			for (ItemStack item : player.getWorld().ground) {
				System.out.println("  ground: " + describe(item));
			}
		}
		plugin.onDisable();
	}

	private static String describe(ItemStack item) {
		ItemMeta meta = item.getItemMeta();
		return item.getType() + " x" + item.getAmount() + " damage " + item.getDurability() + " name " + meta.getDisplayName() + " lore "
				+ meta.getLore();
	}
}
