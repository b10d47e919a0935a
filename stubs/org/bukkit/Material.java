// Bukkit stand-in: the block types that Trapjump uses, with their ids.
package org.bukkit;

public enum Material {
	AIR(0), GRASS(2), DIAMOND_BLOCK(57), SIGN_POST(63), STONE_PLATE(70), STAINED_CLAY(159);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
