// Stand-in for the Bukkit API, written from the plugin's calls.
package org.bukkit;

/** A handful of item and block types with their numeric ids. */
public enum Material {
	AIR(0, false), STONE(1, true), DIRT(3, true), APPLE(260, false), DIAMOND(264, false), DIAMOND_SWORD(276, false), PAPER(339, false);

	private final int id;
	private final boolean block;

	Material(int id, boolean block) {
		this.id = id;
		this.block = block;
	}

	public int getId() {
		return id;
	}

	public boolean isBlock() {
		return block;
	}
}
