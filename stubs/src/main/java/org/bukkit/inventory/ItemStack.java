// Stand-in for the Bukkit API, written from the plugin's calls.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

/** A stack with one damage value, which is also its data value. */
public class ItemStack {
	private final Material type;
	private int amount;
	private short durability;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		durability = damage;
	}

	public ItemStack(int typeId, int amount, short damage) {
		this(byId(typeId), amount, damage);
	}

	private static Material byId(int id) {
		for (Material material : Material.values()) {
			if (material.getId() == id) {
				return material;
			}
		}
		return Material.AIR;
	}

	public Material getType() {
		return type;
	}

	public int getTypeId() {
		return type.getId();
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public short getDurability() {
		return durability;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	public MaterialData getData() {
		return new MaterialData((byte) durability);
	}

	/** A copy, or null for air; setItemMeta applies a changed copy. */
	public ItemMeta getItemMeta() {
		return type == Material.AIR ? null : meta.clone();
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? new ItemMeta() : meta.clone();
	}

	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount, durability);
		copy.setItemMeta(meta);
		return copy;
	}

	/**
	 * Compares only type, damage, name and lore, and throws on a null argument, where Bukkit
	 * compares the whole meta and gives false for null.
	 */
	public boolean isSimilar(ItemStack other) {
		return type == other.type && durability == other.durability
				&& Objects.equals(meta.getDisplayName(), other.meta.getDisplayName())
				&& Objects.equals(meta.getLore(), other.meta.getLore());
	}
}
