// Bukkit stand-in: one flat world, grass below y 64 and air above.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;

public class World {

	private final String name;
	/** One Block object a position, keyed "x y z". */
	private final Map<String, Block> blocks = new HashMap<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + " " + y + " " + z, key -> new Block(this, x, y, z));
	}

	/** Reads what save wrote: "x y z" to type, data and a sign's four lines. */
	void load(File file) {
		FileConfiguration saved = new FileConfiguration(file);
		for (String key : saved.getKeys(false)) {
			String[] xyz = key.split(" ");
			List<?> value = (List<?>) saved.get(key);
			Block block = getBlockAt(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2]));
			block.setType(Material.valueOf((String) value.get(0)));
			block.setData(((Number) value.get(1)).byteValue());
			value.subList(2, 6).toArray(block.lines);
		}
	}

	void save(File file) {
		FileConfiguration saved = new FileConfiguration(file);
		blocks.forEach((key, block) -> saved.set(key, Arrays.asList(block.getType().name(), block.getData(),
				block.lines[0], block.lines[1], block.lines[2], block.lines[3])));
		saved.save();
	}
}
