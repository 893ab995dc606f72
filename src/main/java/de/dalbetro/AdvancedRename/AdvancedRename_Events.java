package de.dalbetro.AdvancedRename;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class AdvancedRename_Events implements Listener {

	/**
	 * Runs on the async chat thread, yet reads and changes the player's inventory directly.
	 */
	@SuppressWarnings({ "deprecation", "unused" })
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {

		final Player p = e.getPlayer();
		String m = e.getMessage();
		// '&' colour codes typed in chat are turned into section-sign codes before being applied
		// to the item.
		m = ChatColor.translateAlternateColorCodes('&', m);
		String prefix = main.prefix;
		ItemMeta meta = p.getItemInHand().getItemMeta();

		if (main.onChangeDisplay.contains(p.getName())) {

			// Cancelling stops the chat line from being broadcast. The player stays in the mode
			// until a message arrives while an item is held.
			e.setCancelled(true);
			if (p.getItemInHand().getType() != Material.AIR) {
				main.onChangeDisplay.remove(p.getName());

				// A new single item of the same type and data value is built; enchantments and
				// other meta from the held item are not carried over.
				ItemStack i = new ItemStack(p.getItemInHand().getType(), 1,
						(short) p.getItemInHand().getData().getData());
				ItemMeta iMeta = i.getItemMeta();

				iMeta.setDisplayName(m);
				iMeta.setLore(p.getItemInHand().getItemMeta().getLore());
				i.setItemMeta(iMeta);

				// A single held item is removed and a stack loses one, so only one item from the
				// stack is changed; the changed copy goes to any free slot.
				if (p.getInventory().getItemInHand().getAmount() < 2) {
					p.getInventory().removeItem(p.getItemInHand());
				} else {
					p.getInventory().getItemInHand()
							.setAmount(p.getInventory().getItemInHand().getAmount() - 1);
				}
				p.getInventory().addItem(i);

				p.sendMessage(prefix + " §7Du hast den §6Namen §7zu §6" + m + " §7geändert!");
			} else {
				p.sendMessage(prefix + " §cDu musst etwas in der Hand halten!");
				p.sendMessage("D");
			}
		} else if (main.onSetLore.contains(p.getName())) {

			e.setCancelled(true);
			if (p.getItemInHand().getType() != Material.AIR) {
				main.onSetLore.remove(p.getName());
				List<String> lore = new ArrayList<String>();
				lore.add(m);

				ItemStack i = new ItemStack(p.getItemInHand().getType(), 1,
						(short) p.getItemInHand().getData().getData());
				ItemMeta iMeta = i.getItemMeta();

				iMeta.setDisplayName(meta.getDisplayName());
				iMeta.setLore(p.getItemInHand().getItemMeta().getLore());
				// This second setLore replaces the one above, so the item ends up with exactly one
				// lore line, the typed message.
				iMeta.setLore(lore);
				i.setItemMeta(iMeta);

				if (p.getInventory().getItemInHand().getAmount() < 2) {
					p.getInventory().removeItem(p.getItemInHand());
				} else {
					p.getInventory().getItemInHand()
							.setAmount(p.getInventory().getItemInHand().getAmount() - 1);
				}
				p.getInventory().addItem(i);

				p.sendMessage(prefix + " §7Die Lore heißt nun: §6" + m);
			} else {
				p.sendMessage(prefix + " §cDu musst etwas in der Hand halten!");
				p.sendMessage("S");
			}
		} else if (main.onAddLore.contains(p.getName())) {
			e.setCancelled(true);
			if (p.getItemInHand().getType() != Material.AIR) {
				if (p.getItemInHand().getItemMeta().hasLore()) {
					main.onAddLore.remove(p.getName());
					List<String> lore = new ArrayList<String>();
					// The existing lore is copied and the new line appended, so the lore grows by
					// one line.
					lore.addAll(p.getItemInHand().getItemMeta().getLore());
					lore.add(m);

					final ItemStack i = new ItemStack(p.getItemInHand().getType(), 1,
							(short) p.getItemInHand().getData().getData());
					ItemMeta iMeta = i.getItemMeta();

					iMeta.setDisplayName(meta.getDisplayName());
					iMeta.setLore(lore);
					iMeta.setLore(lore);
					i.setItemMeta(iMeta);

					if (p.getInventory().getItemInHand().getAmount() < 2) {
						p.getInventory().removeItem(p.getItemInHand());
					} else {
						p.getInventory().getItemInHand()
								.setAmount(p.getInventory().getItemInHand().getAmount() - 1);
					}
					p.getInventory().addItem(i);

					// List.toString gives "[a, b]"; the brackets are dropped and the separating
					// commas are coloured grey for display.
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
