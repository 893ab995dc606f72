/*
 * Dispatches the subcommands of /ar and /advancedrename, each guarded by its own
 * advancedrename.<sub> permission. rename, setlore and addlore only check the held item and add
 * the player's name to one of main's mode sets. The chat listener then takes the player's next
 * chat line as the new name or lore. save, get, list and remove work on the YAML file main.file
 * inside main.ordner. That file is reloaded for each command and holds one section per player
 * name, with one subsection per saved item. Help is sent for unknown subcommands and for more than
 * two arguments, and for no arguments when the player has the help permission.
 */
package de.dalbetro.AdvancedRename;

import java.io.IOException;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Handles /ar and /advancedrename for players only; console senders get main.noplayer. Every
 * branch returns true, as each sends its own answer.
 */
public class AdvancedRename_Commands implements CommandExecutor{
	
	/**
	 * Branches first on the argument count and then on the first argument. With one argument it
	 * acts on the held item or only asks for a name; with two, args[1] is the saved-item name.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Stays null for any sender that is not a player, and that case is answered before any
		// branch uses p.
		Player p = null;
		if(sender instanceof Player) {
			p = (Player) sender;
		}
		String prefix = main.prefix;
		String noperm = main.noperm;
		
		if(cmd.getName().equalsIgnoreCase("ar") || cmd.getName().equalsIgnoreCase("advancedrename")) {
			if(p == null) {
				sender.sendMessage(main.noplayer);
			} else if(args.length == 0) {
				if(p.hasPermission("advancedrename.help")) {
					main.sendHelpMessage(p);
				} else {
					p.sendMessage(noperm);
				}	
			} else if(args.length == 1) {
				if(args[0].equalsIgnoreCase("rename")) {
					if(p.hasPermission("advancedrename.rename")) {
						// Each held-item action first rejects an empty hand, since there is
						// nothing to change.
						if(p.getItemInHand().getType() != Material.AIR) {
							// This only marks the player, and the name is applied by the chat
							// listener to the next chat line. The mark stays until a line arrives
							// while an item is held.
							main.onChangeDisplay.add(p.getName());
							p.sendMessage(prefix + " §7Gebe nun einen §6Namen §7in den Chat ein!");
						} else {
							p.sendMessage(prefix + " §cDu musst etwas in der Hand halten!");
						}
					} else {
						p.sendMessage(noperm);
					}		
				} else if(args[0].equalsIgnoreCase("reset")) {
					if(p.hasPermission("advancedrename.reset")) {
						if(p.getItemInHand().getType() != Material.AIR) {
							if(p.getItemInHand().getAmount() == 1) {
								// A single item is replaced by a fresh stack of the same type and
								// data value, which drops its name and lore.
								p.getInventory().setItem(p.getInventory().getHeldItemSlot(), new ItemStack(p.getItemInHand().getType(), 1, p.getItemInHand().getData().getData()));
							} else {
								// For a stack, one item is split off: the held stack shrinks by
								// one and a plain copy is added elsewhere, or dropped when no slot is
								// free, so a stack of 5 becomes 4 plus 1 reset item.
								p.getInventory().getItemInHand().setAmount(p.getInventory().getItemInHand().getAmount() - 1);
								ItemStack i = new ItemStack(p.getItemInHand().getType(), 1, p.getItemInHand().getData().getData());
								if(!p.getInventory().addItem(i).isEmpty()) {
									p.getWorld().dropItem(p.getLocation(), i);
								}
							}
							p.sendMessage(prefix + " §7Du hast das Item resetet!");
						} else {
							p.sendMessage(prefix + " §cDu musst etwas in der Hand halten!");
						}
					} else {
						p.sendMessage(noperm);
					}			
				} else if(args[0].equalsIgnoreCase("setlore")) {
					if(p.hasPermission("advancedrename.setlore")) {
						if(p.getItemInHand().getType() != Material.AIR) {
							// setlore is refused when lore exists and addlore when none exists, so
							// a lore is first created with setlore and then extended one line at a
							// time.
							if(p.getItemInHand().getItemMeta().hasLore()) {
								p.sendMessage(prefix + " §cDieses Item hat schon eine Lore. Benutze §6/advancedrename addlore §cum eine Zeile hinzuzufügen!");
							} else {
								main.onSetLore.add(p.getName());
								p.sendMessage(prefix + " §7Schreibe deine gewünschte §6Lore §7nun in den Chat!");
							}
						} else {
							p.sendMessage(prefix + " §cDu musst etwas in der Hand halten!");
						}
					} else {
						p.sendMessage(noperm);
					}		
				} else if(args[0].equalsIgnoreCase("addlore")) {
					if(p.hasPermission("advancedrename.addlore")) {
						if(p.getItemInHand().getType() != Material.AIR) {
							if(p.getItemInHand().getItemMeta().hasLore()) {
								main.onAddLore.add(p.getName());
								p.sendMessage(prefix + " §7Schreibe deine gewünschte §6Zeile §7nun in den Chat!");
							} else {
								p.sendMessage(prefix + " §cDieses Item hat noch keine eine Lore. Benutze §6/advancedrename setlore §cum eine Lore zu erstellen!");
							}
						} else {
							p.sendMessage(prefix + " §cDu musst etwas in der Hand halten!");
						}
					} else {
						p.sendMessage(noperm);
					}		
				} else if(args[0].equalsIgnoreCase("get")) {
					if(p.hasPermission("advancedrename.get")) {
						// get, save and remove need the name as a second argument; with one
						// argument they only ask for it.
						p.sendMessage(prefix + " §cBitte gebe einen Namen an!");
					} else {
						p.sendMessage(noperm);
					}				
				} else if(args[0].equalsIgnoreCase("save")) {
					if(p.hasPermission("advancedrename.save")) {
						p.sendMessage(prefix + " §cBitte gebe einen Namen an!");
					} else {
						p.sendMessage(noperm);
					}		
				} else if(args[0].equalsIgnoreCase("repair")) {
					if(p.hasPermission("advancedrename.repair")) {
						if(p.getItemInHand().getType() != Material.AIR) {
							// Blocks are refused. For any other item, durability 0 means no wear,
							// so a damaged sword becomes as new.
							if(p.getItemInHand().getType().isBlock()) {
								p.sendMessage(prefix + " §cDu kannst keine Blöcke reparieren!");
							} else {
								p.getItemInHand().setDurability((short) 0);
								p.sendMessage(prefix + " §7Das Item wurde repariert!");
							}
						} else {
							p.sendMessage(prefix + " §cDu musst etwas in der Hand halten!");
						}
					} else {
						p.sendMessage(noperm);
					}		
				} else if(args[0].equalsIgnoreCase("list")) {
					if(p.hasPermission("advancedrename.list")) {
						// The folder and file are created if missing so the load below has a file
						// to read. If creation fails the player is told, and the load still runs.
						if(!main.ordner.exists()) {
							main.ordner.mkdir();
						}
						if(!main.file.exists()) {
							try {
								main.file.createNewFile();
							} catch (IOException e) {
								p.sendMessage(prefix + " §cDie Datei konnte nicht erstellt werden!");
								e.printStackTrace();
							}
						}
						final YamlConfiguration cfg = YamlConfiguration.loadConfiguration(main.file);
						// A null section means nothing is stored under this player's name yet.
						if(cfg.getConfigurationSection(p.getName()) != null) {
							String getSaved = "";
							int i = 0;
							
							// getKeys(false) lists only the direct saved names, not their ID,
							// SubID, DisplayName and Lore keys. For the names sword and bow, the
							// count is 2 and the text becomes "§a§a§asword§7, §abow§7, ", each
							// name green and followed by a gray comma.
							for(String s : cfg.getConfigurationSection(p.getName()).getKeys(false)) {
								getSaved = "§a" + getSaved + "§a" + s + "§7, ";
								i++;
							}
							p.sendMessage(prefix + " §7Deine gespeicherten Items §8[§6" + i + "§8]: §a" + getSaved);
						} else {
							p.sendMessage(prefix + " §cDu hast noch keine Item gespeichert!");
						}
					} else {
						p.sendMessage(noperm);
					}		
				} else if(args[0].equalsIgnoreCase("remove")) {
					if(p.hasPermission("advancedrename.remove")) {
						p.sendMessage(prefix + " §cBitte gebe einen Namen an!");
					} else {
						p.sendMessage(noperm);
					}			
				} else {
					// Unknown subcommands show the help without the permission check that applies
					// when no arguments are given.
					main.sendHelpMessage(p);
				}
			} else if(args.length == 2) {
				if(args[0].equalsIgnoreCase("get")) {
					if(p.hasPermission("advancedrename.get")) {
						if(!main.ordner.exists()) {
							main.ordner.mkdir();
						}
						if(!main.file.exists()) {
							try {
								main.file.createNewFile();
							} catch (IOException e) {
								p.sendMessage(prefix + " §cDie Datei konnte nicht erstellt werden!");
								e.printStackTrace();
							}
						}
						final YamlConfiguration cfg = YamlConfiguration.loadConfiguration(main.file);
						// Any value at <player>.<name> counts as saved; save writes that path as a
						// section.
						if(cfg.getString(p.getName() + "." + args[1]) != null) {
							// The item is rebuilt from the numeric type ID, with SubID as its
							// damage value and always as a single item, and then gets the stored
							// name and lore.
							ItemStack i = new ItemStack(cfg.getInt(p.getName() + "." + args[1] + ".ID"), 1, (short) cfg.getInt(p.getName() + "." + args[1] + ".SubID"));
							ItemMeta iMeta = i.getItemMeta();
							
							iMeta.setDisplayName(cfg.getString(p.getName() + "." + args[1] + ".DisplayName"));
							iMeta.setLore(cfg.getStringList(p.getName() + "." + args[1] + ".Lore"));
							i.setItemMeta(iMeta);
							
							// addItem returns what did not fit, so a non-empty result means a full
							// inventory and the item is dropped at the player's feet instead.
							if(!p.getInventory().addItem(i).isEmpty()) {
								p.getWorld().dropItem(p.getLocation(), i);
							}
							p.sendMessage(prefix + " §7Du hast das gespeicherte Item §6" + args[1] +" §7wiederbekommen!");
						} else {
							p.sendMessage(prefix + " §cDieses Item wurde nicht gespeichert!");
						}
					} else {
						p.sendMessage(noperm);
					}				
				} else if(args[0].equalsIgnoreCase("save")) {
					if(p.hasPermission("advancedrename.save")) {
						if(p.getItemInHand().getType() != Material.AIR) {
							if(!main.ordner.exists()) {
								main.ordner.mkdir();
							}
							if(!main.file.exists()) {
								try {
									main.file.createNewFile();
								} catch (IOException e) {
									p.sendMessage(prefix + " §cDie Datei konnte nicht erstellt werden!");
									e.printStackTrace();
								}
							}
							final YamlConfiguration cfg = YamlConfiguration.loadConfiguration(main.file);
							
							// Saving under an existing name overwrites its four values.
							String dn  = args[1];
							// Only display name, lore, type ID and durability are stored, so get
							// restores nothing else of the item, such as enchantments or amount.
							cfg.set(p.getName() + "." + dn + ".DisplayName", p.getItemInHand().getItemMeta().getDisplayName());
							cfg.set(p.getName() + "." + dn + ".Lore", p.getItemInHand().getItemMeta().getLore());
							cfg.set(p.getName() + "." + dn + ".ID", p.getItemInHand().getTypeId());
							// The durability serves as the data value, which get passes back as
							// the damage value.
							cfg.set(p.getName() + "." + dn + ".SubID", p.getItemInHand().getDurability());
							
							p.sendMessage(prefix + " §7Du hast das Item gespeichert unter dem Namen §6" + dn + " §7gespeichert!");
							try {
								// The file is written only here, after all four values are set.
								cfg.save(main.file);
							} catch (IOException e) {
								e.printStackTrace();
							}
						} else {
							p.sendMessage(prefix + " §cDu musst etwas in der Hand halten!");
						}
					} else {
						p.sendMessage(noperm);
					}		
				} else if(args[0].equalsIgnoreCase("remove")) {
					if(p.hasPermission("advancedrename.remove")) {
						if(!main.ordner.exists()) {
							main.ordner.mkdir();
						}
						if(!main.file.exists()) {
							try {
								main.file.createNewFile();
							} catch (IOException e) {
								p.sendMessage(prefix + " §cDie Datei konnte nicht erstellt werden!");
								e.printStackTrace();
							}
						}
						final YamlConfiguration cfg = YamlConfiguration.loadConfiguration(main.file);
						if(cfg.getString(p.getName() + "." + args[1]) != null) {
							// Setting the path to null deletes the saved entry.
							cfg.set(p.getName() + "." + args[1], null);
							p.sendMessage(prefix + " §7Das Item §a" + args[1] + " §7wurde gelöscht!");
						} else {
							p.sendMessage(prefix + " §cDieses Item wurde nicht gespeichert!");
						}
						// The file is saved in both cases, even when nothing was removed.
						try {
							cfg.save(main.file);
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else {
						p.sendMessage(noperm);
					}				
				} else {
					main.sendHelpMessage(p);
				}
			} else {
				main.sendHelpMessage(p);
			}
		}
		return true;
	}
}
