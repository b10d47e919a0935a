// Bukkit stand-in: a player's items.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.entity.Player;

public class PlayerInventory {

	private final Player owner;
	private final List<ItemStack> items = new ArrayList<>();

	public PlayerInventory(Player owner) {
		this.owner = owner;
	}

	public ItemStack[] getContents() {
		return items.toArray(new ItemStack[0]);
	}

	public void setContents(ItemStack[] contents) {
		items.clear();
		add(contents);
	}

	public void clear() {
		setContents(new ItemStack[0]);
	}

	public void add(ItemStack... stacks) {
		items.addAll(Arrays.asList(stacks));
		// Tells the owner each change, clear included; Bukkit's inventory sends no message.
		owner.sendMessage("inventory " + items);
	}
}
