// Bukkit stand-in: something in the world.
package org.bukkit.entity;

public interface Entity {
}
