// Stand-in for the Bukkit API, written from the plugin's calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;

/** The ground around the player: items dropped there stay until the player is gone. */
public class World {
	public final List<ItemStack> ground = new ArrayList<ItemStack>();

	public void dropItem(Location location, ItemStack item) {
		// Keeps only a copy. Bukkit spawns an Item entity and returns it.
		ground.add(item.clone());
	}
}
