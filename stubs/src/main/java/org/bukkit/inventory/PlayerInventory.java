// Stand-in for the Bukkit API, written from the plugin's calls.
package org.bukkit.inventory;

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

	/** Tops up similar stacks to 64, then fills empty slots. */
	public void addItem(ItemStack item) {
		int left = item.getAmount();
		for (ItemStack stack : slots) {
			if (left > 0 && stack != null && stack.isSimilar(item)) {
				int moved = Math.min(left, 64 - stack.getAmount());
				stack.setAmount(stack.getAmount() + moved);
				left -= moved;
			}
		}
		for (int i = 0; i < slots.length && left > 0; i++) {
			if (slots[i] == null) {
				slots[i] = new ItemStack(item.getType(), Math.min(left, 64), item.getDurability());
				slots[i].setItemMeta(item.getItemMeta());
				left -= slots[i].getAmount();
			}
		}
	}

	/** Takes the item's amount from similar stacks. */
	public void removeItem(ItemStack item) {
		int left = item.getAmount();
		for (int i = 0; i < slots.length && left > 0; i++) {
			if (slots[i] != null && slots[i].isSimilar(item)) {
				int taken = Math.min(left, slots[i].getAmount());
				slots[i].setAmount(slots[i].getAmount() - taken);
				left -= taken;
				if (slots[i].getAmount() == 0) {
					slots[i] = null;
				}
			}
		}
	}
}
