// Bukkit stand-in: the block at one position.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {

	/** A sign's four lines. */
	public final String[] lines = {"", "", "", ""};
	private final World world;
	private final int x, y, z;
	private Material type;
	private byte data;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		type = y < 64 ? Material.GRASS : Material.AIR;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
		data = 0;
	}

	public int getTypeId() {
		return type.getId();
	}

	public void setTypeId(int id) {
		// Only ids of the six types listed in Material match; any other id leaves the type as it
		// was, where Bukkit would set that block type.
		for (Material material : Material.values()) {
			if (material.getId() == id) {
				setType(material);
			}
		}
	}

	public byte getData() {
		return data;
	}

	public void setData(byte data) {
		this.data = data;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public World getWorld() {
		return world;
	}

	public BlockState getState() {
		return type == Material.SIGN_POST ? new Sign(this) : new BlockState(this);
	}

	@Override
	public String toString() {
		return type + ":" + data + (type == Material.SIGN_POST ? " " + String.join(" | ", lines) : "");
	}
}
