// Bukkit stand-in: static calls handed on to the running Server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

	public static Server server;

	public static CommandSender getConsoleSender() {
		return System.out::println;
	}

	/**
	 * Unlike Bukkit, returns no recipient count and adds to each player's messages directly.
	 */
	public static void broadcastMessage(String message) {
		System.out.println(message);
		for (Player player : getOnlinePlayers()) {
			player.messages.add(message);
		}
	}

	public static World getWorld(String name) {
		return server.world.getName().equals(name) ? server.world : null;
	}

	public static BukkitScheduler getScheduler() {
		return server.scheduler;
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.players.values();
	}
}
