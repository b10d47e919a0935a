// Bukkit stand-in: who can be told something and type commands.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);
}
