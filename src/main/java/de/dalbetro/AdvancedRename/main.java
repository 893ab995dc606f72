/*
 * Bukkit plugin entry class that starts the plugin and holds state shared across its classes. On
 * enable it prints a banner to the console, then registers an AdvancedRename_Commands executor for
 * both "advancedrename" and "ar" and an AdvancedRename_Events listener. The public static fields
 * hold chat messages built on one prefix, shared lists and two file paths, so other classes use
 * them without an instance. sendHelpMessage rebuilds the shared helpMessage list and sends its
 * lines to one player.
 */
package de.dalbetro.AdvancedRename;

import java.io.File;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {

	// Prefix
	public static String prefix = "§6AdvancedRename §8❘";
	/**
	 * These are built from prefix once, when the class loads, so assigning a new prefix later does
	 * not change them.
	 */
	public static String noperm = (prefix+" §cDu hast keine Rechte auf diesen Befehl!");
	public static String noplayer = (prefix+" §cDu musst ein Spieler sein!");
	
	// ArrayLists
	public static ArrayList<String> onChangeDisplay = new ArrayList<String>();
	/**
	 * These lists are public, static and mutable, so every class in the plugin reads and changes
	 * the same instances for as long as the class is loaded.
	 */
	public static ArrayList<String> onSetLore = new ArrayList<String>();
	public static ArrayList<String> onAddLore = new ArrayList<String>();
	public static ArrayList<String> helpMessage = new ArrayList<String>();
	
	// Files
	public static File ordner = new File("plugins//AdvancedRename");
	/**
	 * Both paths are relative to the process working directory, so they point inside the server's
	 * plugins folder only when the server runs from its root.
	 */
	public static File file = new File("plugins//AdvancedRename//savedItems.yml");
	
	@Override
	public void onEnable() {
		Bukkit.getConsoleSender().sendMessage("§8_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_");
		Bukkit.getConsoleSender().sendMessage("");
		Bukkit.getConsoleSender().sendMessage("§aDanke fuer's downloaden des §2Plugins§7!");
		Bukkit.getConsoleSender().sendMessage("");
		Bukkit.getConsoleSender().sendMessage("§7Developer: §cExampleDev");
		Bukkit.getConsoleSender().sendMessage("§7Version: §c1.0.0");
		Bukkit.getConsoleSender().sendMessage("");
		Bukkit.getConsoleSender().sendMessage("§8_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_");
		registerCommands();
		registerEvents();
	}

	@Override
	public void onDisable() {
		Bukkit.getConsoleSender().sendMessage("§8_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_");
		Bukkit.getConsoleSender().sendMessage("");
		Bukkit.getConsoleSender().sendMessage("§aDanke fuer's downloaden des §2Plugins§7!");
		Bukkit.getConsoleSender().sendMessage("");
		Bukkit.getConsoleSender().sendMessage("§7Developer: §cExampleDev");
		Bukkit.getConsoleSender().sendMessage("§7Version: §c1.0.0");
		Bukkit.getConsoleSender().sendMessage("");
		Bukkit.getConsoleSender().sendMessage("§8_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_");
	}
	
	public void registerCommands() {
		// getCommand returns null for a name not declared in the plugin description, and
		// setExecutor would then throw, so both names must be declared there.
		getCommand("advancedrename").setExecutor(new AdvancedRename_Commands());
		// Each name gets its own AdvancedRename_Commands instance, so the two names share no
		// instance fields of that class.
		getCommand("ar").setExecutor(new AdvancedRename_Commands());
	}

	public void registerEvents() {
		PluginManager pm = Bukkit.getPluginManager();
		// Passing this ties the listener to the plugin, so Bukkit unregisters it when the plugin
		// is disabled.
		pm.registerEvents(new AdvancedRename_Events(), this);
	}
	
	public static void sendHelpMessage(Player p) {
		// al refers to the shared static list itself; it is emptied first, so it holds only the
		// fifteen lines of the page.
		ArrayList<String> al = helpMessage;
		al.clear();
		// Each call inserts these fifteen lines at indices 0 to 14.
		al.add(0, "§8§m-------------------------------------------------");
		al.add(1, "§7» §b§nHilfe-Seite §7«                (§bcoded by §cExampleDev§7)");
		al.add(2, "");
		al.add(3, "§7/advancedrename §8➛ §aLass dir diese Hilfe-Seite anzeigen!");
		al.add(4, "§7/advancedrename rename §8➛ §aBenenne dein Item um!");
		al.add(5, "§7/advancedrename setlore §8➛ §aSetze eine Lore!");
		al.add(6, "§7/advancedrename addlore §8➛ §aFüge eine Zeile bei einer Lore hinzu!");
		al.add(7, "§7/advancedrename reset §8➛ §aResete ein Item!");
		al.add(8, "§7/advancedrename repair §8➛ §aRepariere ein Item!");
		al.add(9, "§7/advancedrename save <Name> §8➛ §aSpeichere ein Item ab!");
		al.add(10, "§7/advancedrename get <Name> §8➛ §aBekomme ein gespeichertes Item wieder!");
		al.add(11, "§7/advancedrename remove <Name> §8➛ §aEntferne ein gespeichertes Item wieder!");
		al.add(12, "§7/advancedrename list §8➛ §aGucke dir deine gespeicherten Items an!");
		al.add(13, "");
		al.add(14, "§8§m-------------------------------------------------");
		// Lines are read back by index 0 to 14, so the player sees them in insertion order.
		p.sendMessage(al.get(0));
		p.sendMessage(al.get(1));
		p.sendMessage(al.get(2));
		p.sendMessage(al.get(3));
		p.sendMessage(al.get(4));
		p.sendMessage(al.get(5));
		p.sendMessage(al.get(6));
		p.sendMessage(al.get(7));
		p.sendMessage(al.get(8));
		p.sendMessage(al.get(9));
		p.sendMessage(al.get(10));
		p.sendMessage(al.get(11));
		p.sendMessage(al.get(12));
		p.sendMessage(al.get(13));
		p.sendMessage(al.get(14));
	}
}
