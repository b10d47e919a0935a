// Bukkit stand-in: handlers run from LOWEST on.
package org.bukkit.event;

public enum EventPriority {
	LOWEST, NORMAL
}
