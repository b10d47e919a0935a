// Bukkit stand-in: a visual effect.
package org.bukkit;

public enum Effect {
	MOBSPAWNER_FLAMES
}
