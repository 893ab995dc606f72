/*
 * Completes the rename, setlore and addlore modes started by the command handler. While a player's
 * name is in one of main's mode sets, their next chat line is kept out of chat and applied to one
 * item split from the held stack. The line arrives on the async chat thread, where it is cancelled
 * and handed to the main thread; the same method then runs again there and changes the inventory.
 * Modes are checked in the order name, set lore, add lore, and a player leaves a mode only when
 * the change is actually made.
 */
package de.dalbetro.AdvancedRename;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class AdvancedRename_Events implements Listener {

	/**
	 * Runs on the async chat thread; a line taken by a mode is cancelled there and handled again
	 * on the main thread, where the player's inventory is changed.
	 */
	@SuppressWarnings({ "deprecation", "unused" })
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {

		if (!Bukkit.isPrimaryThread()) {
			String name = e.getPlayer().getName();
			// Lines from players in no mode pass through untouched.
			if (main.onChangeDisplay.contains(name) || main.onSetLore.contains(name) || main.onAddLore.contains(name)) {
				e.setCancelled(true);
				// The same event is passed back in, and on the main thread the check above is
				// false, so the handling below runs.
				Bukkit.getScheduler().runTask(JavaPlugin.getPlugin(main.class), () -> onChat(e));
			}
			return;
		}
		final Player p = e.getPlayer();
		String m = e.getMessage();
		// & codes become color codes, so &6Sword turns into a gold "Sword" on the item and in the
		// reply.
		m = ChatColor.translateAlternateColorCodes('&', m);
		String prefix = main.prefix;

		if (main.onChangeDisplay.contains(p.getName())) {

			e.setCancelled(true);
			if (p.getItemInHand().getType() != Material.AIR) {
				// The mode ends only when an item is held. With an empty hand the player stays in
				// it, and the next chat line is tried again.
				main.onChangeDisplay.remove(p.getName());

				// A single copy of the held item is built, keeping its enchantments, durability and
				// other meta.
				ItemStack i = p.getItemInHand().clone();
				i.setAmount(1);
				ItemMeta iMeta = i.getItemMeta();

				iMeta.setDisplayName(m);
				i.setItemMeta(iMeta);

				// A single held item is removed and a stack loses one, so only one item from the
				// stack is changed; the changed copy goes to any free slot, or to the ground when
				// none is free.
				if (p.getInventory().getItemInHand().getAmount() < 2) {
					p.getInventory().setItem(p.getInventory().getHeldItemSlot(), null);
				} else {
					p.getInventory().getItemInHand()
							.setAmount(p.getInventory().getItemInHand().getAmount() - 1);
				}
				if (!p.getInventory().addItem(i).isEmpty()) {
					p.getWorld().dropItem(p.getLocation(), i);
				}

				p.sendMessage(prefix + " §7Du hast den §6Namen §7zu §6" + m + " §7geändert!");
			} else {
				p.sendMessage(prefix + " §cDu musst etwas in der Hand halten!");
				p.sendMessage("D");
			}
		} else if (main.onSetLore.contains(p.getName())) {

			e.setCancelled(true);
			if (p.getItemInHand().getType() != Material.AIR) {
				main.onSetLore.remove(p.getName());
				// The new lore is just this one line, replacing any lore the item had.
				List<String> lore = new ArrayList<String>();
				lore.add(m);

				ItemStack i = p.getItemInHand().clone();
				i.setAmount(1);
				ItemMeta iMeta = i.getItemMeta();

				iMeta.setLore(lore);
				i.setItemMeta(iMeta);

				if (p.getInventory().getItemInHand().getAmount() < 2) {
					p.getInventory().setItem(p.getInventory().getHeldItemSlot(), null);
				} else {
					p.getInventory().getItemInHand()
							.setAmount(p.getInventory().getItemInHand().getAmount() - 1);
				}
				if (!p.getInventory().addItem(i).isEmpty()) {
					p.getWorld().dropItem(p.getLocation(), i);
				}

				p.sendMessage(prefix + " §7Die Lore heißt nun: §6" + m);
			} else {
				p.sendMessage(prefix + " §cDu musst etwas in der Hand halten!");
				p.sendMessage("S");
			}
		} else if (main.onAddLore.contains(p.getName())) {
			e.setCancelled(true);
			if (p.getItemInHand().getType() != Material.AIR) {
				// Lore is checked again because the held item may have changed since /ar addlore
				// was typed. Without lore the player stays in the mode.
				if (p.getItemInHand().getItemMeta().hasLore()) {
					main.onAddLore.remove(p.getName());
					List<String> lore = new ArrayList<String>();
					// Existing lines are kept and the new one is appended, so lore [a, b] becomes
					// [a, b, c].
					lore.addAll(p.getItemInHand().getItemMeta().getLore());
					lore.add(m);

					final ItemStack i = p.getItemInHand().clone();
					i.setAmount(1);
					ItemMeta iMeta = i.getItemMeta();

					iMeta.setLore(lore);
					i.setItemMeta(iMeta);

					if (p.getInventory().getItemInHand().getAmount() < 2) {
						p.getInventory().setItem(p.getInventory().getHeldItemSlot(), null);
					} else {
						p.getInventory().getItemInHand()
								.setAmount(p.getInventory().getItemInHand().getAmount() - 1);
					}
					if (!p.getInventory().addItem(i).isEmpty()) {
						p.getWorld().dropItem(p.getLocation(), i);
					}

					// The list text is turned into the reply: [Line1, Line2] becomes "Line1§7,
					// Line2". The brackets are dropped and each comma is grayed, including commas
					// inside a line.
					String s = lore.toString();
					s = s.replace("[", "");
					s = s.replace("]", "");
					s = s.replace(",", "§7,");

					p.sendMessage(prefix + " §7Die Lore heißt nun: §6" + s);
				} else {
					p.sendMessage(prefix
							+ " §cDieses Item hat noch keine eine Lore. Benutze §6/advancedrename setlore §cum eine Lore zu erstellen!");
				}
			} else {
				p.sendMessage(prefix + " §cDu musst etwas in der Hand halten!");
				p.sendMessage("A");
			}
		}
	}
}
