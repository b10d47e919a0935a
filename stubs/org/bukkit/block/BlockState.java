// Bukkit stand-in: a copy of a block's state.
package org.bukkit.block;

import org.bukkit.Material;

public class BlockState {

	protected final Block block;
	private final Material type;

	public BlockState(Block block) {
		this.block = block;
		type = block.getType();
	}

	public Material getType() {
		return type;
	}
}
