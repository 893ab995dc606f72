// Stand-in for the Bukkit API, written from the plugin's calls.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

/** 36 slots, of which slot held is in the player's hand. */
public class PlayerInventory {
	public final ItemStack[] slots = new ItemStack[36];
	public int held;

	public ItemStack getItemInHand() {
		return slots[held] == null ? new ItemStack(Material.AIR, 0, (short) 0) : slots[held];
	}

	public int getHeldItemSlot() {
		return held;
	}

	public void setItem(int slot, ItemStack item) {
		slots[slot] = item;
	}

	/** Tops up similar stacks to 64, then fills empty slots; gives what did not fit under index 0. */
	public HashMap<Integer, ItemStack> addItem(ItemStack item) {
		int left = item.getAmount();
		for (ItemStack stack : slots) {
			if (left > 0 && stack != null && stack.isSimilar(item)) {
				// Every type stacks to 64 here. Bukkit uses each type's limit, 1 for a sword.
				int moved = Math.min(left, 64 - stack.getAmount());
				stack.setAmount(stack.getAmount() + moved);
				left -= moved;
			}
		}
		for (int i = 0; i < slots.length && left > 0; i++) {
			if (slots[i] == null) {
				slots[i] = item.clone();
				slots[i].setAmount(Math.min(left, 64));
				left -= slots[i].getAmount();
			}
		}
		HashMap<Integer, ItemStack> rest = new HashMap<Integer, ItemStack>();
		if (left > 0) {
			rest.put(0, item.clone());
			rest.get(0).setAmount(left);
		}
		return rest;
	}
}
