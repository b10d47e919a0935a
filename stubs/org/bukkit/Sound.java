// Bukkit stand-in: a sound.
package org.bukkit;

public enum Sound {
	BLAZE_HIT, NOTE_PLING
}
