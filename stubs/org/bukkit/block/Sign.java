// Bukkit stand-in: a sign's state, written back by update.
package org.bukkit.block;

import java.util.Arrays;

public class Sign extends BlockState {

	private final String[] lines;

	public Sign(Block block) {
		super(block);
		lines = block.lines.clone();
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	/**
	 * Returns nothing, unlike Bukkit's update, which tells whether it wrote.
	 */
	public void update() {
		if (!Arrays.equals(lines, block.lines)) {
			System.arraycopy(lines, 0, block.lines, 0, lines.length);
			System.out.println("sign at " + block.getLocation() + ": " + String.join(" | ", lines));
		}
	}
}
