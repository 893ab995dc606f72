package de.dalbetro.AdvancedRename;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.StandInServer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AdvancedRenameTest {
	/**
	 * Expected refusal texts as they arrive after sendMessage has stripped the colour codes.
	 */
	private static final String HAND = "AdvancedRename ❘ Du musst etwas in der Hand halten!";
	private static final String NOPERM = "AdvancedRename ❘ Du hast keine Rechte auf diesen Befehl!";
	/**
	 * Enabled once for the class, so the plugin object and its commands are shared by every test;
	 * only the storage paths and the player are renewed per test.
	 */
	private static JavaPlugin plugin;
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Every message sent to the test player, in order; last() reads the newest.
	 */
	private final List<String> got = new ArrayList<String>();
	private Player p;

	@BeforeClass
	public static void enable() throws Exception {
		plugin = StandInServer.enable();
	}

	@Before
	public void player() {
		// A new temporary root per test means each test starts with no saved items, which the
		// counts in list checks depend on.
		main.ordner = new File(tmp.getRoot(), "AdvancedRename");
		main.file = new File(main.ordner, "savedItems.yml");
		p = player("Steve");
	}

	private Player player(String name) {
		return new Player(name) {
			public void sendMessage(String message) {
				// The pattern removes the section sign and the one character after it, so
				// "§cBrief" is recorded as "Brief".
				got.add(message.replaceAll("§.", ""));
			}

			public PlayerInventory getInventory() {
				// The chat handler runs on a separate thread in StandInServer.chat, so any
				// inventory access from there fails this assertion; the failure reaches the test
				// as an exception from chat.
				assertTrue("inventory used off the main thread", Bukkit.isPrimaryThread());
				return super.getInventory();
			}
		};
	}

	private void ar(String... args) {
		// Goes through Command.execute, which also sends "/ar" if the executor returns false.
		plugin.getCommand("ar").execute(p, "ar", args);
	}

	/** Gives whether the plugin took the chat line. */
	private boolean chat(String message) throws Exception {
		// True means the plugin cancelled the event, that is, it took the line as a name or lore.
		return StandInServer.chat(p, message);
	}

	private void give(Material type, int amount, int damage, String name, String... lore) {
		ItemStack item = new ItemStack(type, amount, (short) damage);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		// With no lore arguments this is an empty list, which ItemMeta turns into no lore at all.
		meta.setLore(Arrays.asList(lore));
		item.setItemMeta(meta);
		// Similar stacks are topped up to 64 first, then empty slots are filled in order; whatever
		// does not fit is returned and dropped here.
		p.getInventory().addItem(item);
	}

	private ItemMeta meta(int slot) {
		// Reads the raw slot, so an empty slot throws here rather than giving air.
		return p.getInventory().slots[slot].getItemMeta();
	}

	private String last() {
		return got.get(got.size() - 1);
	}

	@Test
	public void helpPageForBothCommandsAndRefusalForConsole() {
		plugin.getCommand("advancedrename").execute(p, "advancedrename", new String[0]);
		ar();
		// Two identical help pages of 15 lines each, one per command name.
		assertEquals(30, got.size());
		assertEquals("/advancedrename rename ➛ Benenne dein Item um!", got.get(4));
		assertEquals(got.subList(0, 15), got.subList(15, 30));
		List<String> console = new ArrayList<String>();
		// A lambda is a CommandSender but not a Player, so the console gets only main.noplayer.
		plugin.getCommand("ar").execute(console::add, "ar", new String[0]);
		assertEquals(Arrays.asList(main.noplayer), console);
	}

	@Test
	public void renameTakesTheNextChatLineForOneItemOfTheStack() throws Exception {
		give(Material.PAPER, 3, 0, null, "Alt");
		ar("rename");
		assertEquals("AdvancedRename ❘ Gebe nun einen Namen in den Chat ein!", last());
		assertTrue(chat("&cBrief"));
		// Renaming one of three splits it off: slot 0 keeps 2 unnamed, and the renamed one lands
		// in the first empty slot with its lore kept.
		assertEquals(2, p.getInventory().slots[0].getAmount());
		assertNull(meta(0).getDisplayName());
		assertEquals(1, p.getInventory().slots[1].getAmount());
		assertEquals("§cBrief", meta(1).getDisplayName());
		assertEquals(Arrays.asList("Alt"), meta(1).getLore());
		assertEquals("AdvancedRename ❘ Du hast den Namen zu Brief geändert!", last());
		// After one line the player is no longer waiting, so ordinary chat is not cancelled.
		assertFalse(chat("hallo"));
		p.getInventory().held = 2;
		give(Material.DIAMOND_SWORD, 1, 300, null);
		ar("rename");
		chat("Excalibur");
		assertEquals(300, p.getInventory().slots[2].getDurability());
		// Paper fills slot 0 and 1 and the sword slot 2, so 33 full stacks fill slots 3 to 35 and
		// leave no room for the renamed split.
		give(Material.DIRT, 33 * 64, 0, null);
		p.getInventory().held = 0;
		ar("rename");
		chat("Zweiter");
		assertEquals(1, p.getInventory().slots[0].getAmount());
		// With the inventory full, the split-off item is dropped on the ground, while slot 0 still
		// goes down by one.
		assertEquals("Zweiter", p.getWorld().ground.get(0).getItemMeta().getDisplayName());
	}

	@Test
	public void setloreGivesOneLineAndKeepsTheName() throws Exception {
		give(Material.DIAMOND_SWORD, 1, 300, "Excalibur");
		ar("setlore");
		assertTrue(chat("Scharf"));
		assertEquals(300, p.getInventory().slots[0].getDurability());
		assertEquals("Excalibur", meta(0).getDisplayName());
		assertEquals(Arrays.asList("Scharf"), meta(0).getLore());
		// The lore is listed without its colour code because sendMessage strips it.
		assertEquals("AdvancedRename ❘ Die Lore heißt nun: Scharf", last());
	}

	@Test
	public void addloreAppendsALine() throws Exception {
		give(Material.DIAMOND_SWORD, 1, 300, null, "Scharf");
		ar("addlore");
		assertTrue(chat("&7Alt"));
		assertEquals(300, p.getInventory().slots[0].getDurability());
		// The "&7" is translated to "§7" in the stored line.
		assertEquals(Arrays.asList("Scharf", "§7Alt"), meta(0).getLore());
		assertEquals("AdvancedRename ❘ Die Lore heißt nun: Scharf, Alt", last());
	}

	@Test
	public void resetReplacesASingleItemAndSplitsOneOffAStack() {
		give(Material.DIAMOND_SWORD, 1, 7, "Excalibur", "Scharf");
		ar("reset");
		assertNull(meta(0).getDisplayName());
		assertFalse(meta(0).hasLore());
		// A single item is reset in place and keeps its damage value.
		assertEquals(7, p.getInventory().slots[0].getDurability());
		assertEquals("AdvancedRename ❘ Du hast das Item resetet!", last());
		p.getInventory().held = 1;
		give(Material.PAPER, 5, 0, "Brief");
		ar("reset");
		// From a stack of 5, one plain copy goes to slot 2, the first empty slot, and the other 4
		// keep the name.
		assertEquals(4, p.getInventory().slots[1].getAmount());
		assertEquals("Brief", meta(1).getDisplayName());
		assertEquals(1, p.getInventory().slots[2].getAmount());
		assertNull(meta(2).getDisplayName());
		p.getInventory().slots[2] = null;
		// With slot 2 emptied, slots 2 to 35 are the 34 empty ones, so this fills the inventory
		// and the next plain copy has to drop.
		give(Material.DIRT, 34 * 64, 0, null);
		ar("reset");
		assertEquals(3, p.getInventory().slots[1].getAmount());
		assertNull(p.getWorld().ground.get(0).getItemMeta().getDisplayName());
	}

	@Test
	public void repairRemovesTheDamage() {
		give(Material.DIAMOND_SWORD, 1, 100, null);
		ar("repair");
		assertEquals(0, p.getItemInHand().getDurability());
		assertEquals("AdvancedRename ❘ Das Item wurde repariert!", last());
	}

	@Test
	public void itemEditingRefusals() throws Exception {
		// Slot 0 is empty, so every item job refuses before anything else.
		for (String job : new String[] { "rename", "setlore", "addlore", "reset", "repair" }) {
			ar(job);
			assertEquals(job, HAND, last());
		}
		p.op = false;
		for (String job : new String[] { "", "rename", "setlore", "addlore", "reset", "repair" }) {
			ar(job.isEmpty() ? new String[0] : new String[] { job });
			assertEquals(job, NOPERM, last());
		}
		p.op = true;
		give(Material.STONE, 1, 0, null, "Alt");
		ar("setlore");
		assertTrue(last().startsWith("AdvancedRename ❘ Dieses Item hat schon eine Lore."));
		ar("repair");
		assertEquals("AdvancedRename ❘ Du kannst keine Blöcke reparieren!", last());
		ar("reset");
		// Reset has just removed the lore, so addlore finds none.
		ar("addlore");
		assertTrue(last().startsWith("AdvancedRename ❘ Dieses Item hat noch keine eine Lore."));
		// None of the refusals left the player waiting for a chat line.
		assertFalse(chat("hallo"));
		got.clear();
		// An unknown subcommand and three arguments each print the 15-line help.
		ar("foo");
		ar("a", "b", "c");
		assertEquals(30, got.size());
	}

	@Test
	public void saveWritesTheItemUnderThePlayer() {
		give(Material.DIAMOND_SWORD, 1, 300, "§cExcalibur", "Scharf");
		ar("save", "schwert");
		assertEquals("AdvancedRename ❘ Du hast das Item gespeichert unter dem Namen schwert gespeichert!", last());
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(main.file);
		assertEquals("§cExcalibur", cfg.getString("Steve.schwert.DisplayName"));
		assertEquals(Arrays.asList("Scharf"), cfg.getStringList("Steve.schwert.Lore"));
		assertEquals(276, cfg.getInt("Steve.schwert.ID"));
		assertEquals(300, cfg.getInt("Steve.schwert.SubID"));
		p.getInventory().slots[0] = new ItemStack(Material.PAPER, 1, (short) 0);
		// Saving under the same name replaces the entry, and an item without a name leaves no
		// DisplayName.
		ar("save", "schwert");
		cfg = YamlConfiguration.loadConfiguration(main.file);
		assertEquals(339, cfg.getInt("Steve.schwert.ID"));
		assertNull(cfg.getString("Steve.schwert.DisplayName"));
	}

	@Test
	public void getBringsBackTheSavedItem() {
		give(Material.DIAMOND_SWORD, 1, 5, "§cExcalibur", "Scharf");
		give(Material.APPLE, 1, 0, null);
		ar("save", "schwert");
		// The apple was added to slot 1, so moving the hand there saves it rather than the sword.
		p.getInventory().held = 1;
		ar("save", "apfel");
		p.getInventory().slots[0] = null;
		p.getInventory().slots[1] = null;
		// Each get puts the item into the first empty slot, so the sword returns to slot 0 and the
		// apple to slot 1.
		ar("get", "schwert");
		ar("get", "apfel");
		ItemStack sword = p.getInventory().slots[0];
		assertEquals(Material.DIAMOND_SWORD, sword.getType());
		assertEquals(5, sword.getDurability());
		assertEquals("§cExcalibur", meta(0).getDisplayName());
		assertEquals(Arrays.asList("Scharf"), meta(0).getLore());
		assertNull(meta(1).getDisplayName());
		assertFalse(meta(1).hasLore());
		assertEquals("AdvancedRename ❘ Du hast das gespeicherte Item apfel wiederbekommen!", last());
	}

	@Test
	public void listNamesOnlyThePlayersOwnSaves() {
		give(Material.APPLE, 1, 0, null);
		ar("save", "schwert");
		ar("save", "apfel");
		ar("list");
		// Names come in save order, each followed by ", ", trailing one included.
		assertEquals("AdvancedRename ❘ Deine gespeicherten Items [2]: schwert, apfel, ", last());
		// A new player shares the same save file but has his own key, so he sees no entries.
		p = player("Alex");
		ar("list");
		assertEquals("AdvancedRename ❘ Du hast noch keine Item gespeichert!", last());
	}

	@Test
	public void removeDeletesTheEntry() {
		give(Material.APPLE, 1, 0, null);
		ar("save", "schwert");
		ar("save", "apfel");
		ar("remove", "schwert");
		assertEquals("AdvancedRename ❘ Das Item schwert wurde gelöscht!", last());
		ar("list");
		assertEquals("AdvancedRename ❘ Deine gespeicherten Items [1]: apfel, ", last());
		// A removed name is reported just like one that was never saved.
		ar("get", "schwert");
		assertEquals("AdvancedRename ❘ Dieses Item wurde nicht gespeichert!", last());
	}

	@Test
	public void savedItemRefusals() {
		for (String job : new String[] { "save", "get", "remove" }) {
			ar(job);
			// Each of these jobs needs a name argument and asks for one when it is missing.
			assertEquals(job, "AdvancedRename ❘ Bitte gebe einen Namen an!", last());
		}
		// Save checks the hand before writing anything, so the later get and remove find nothing.
		ar("save", "schwert");
		assertEquals(HAND, last());
		for (String job : new String[] { "get", "remove" }) {
			ar(job, "schwert");
			assertEquals(job, "AdvancedRename ❘ Dieses Item wurde nicht gespeichert!", last());
		}
		p.op = false;
		// The permission check comes before the check for the name argument.
		for (String[] args : new String[][] { { "save" }, { "save", "a" }, { "get" }, { "get", "a" }, { "list" }, { "remove" }, { "remove", "a" } }) {
			ar(args);
			assertEquals(args[0], NOPERM, last());
		}
	}
}
