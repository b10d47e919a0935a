// Bukkit stand-in: the base of a plug-in, with its config.yml and commands.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {

	private final Server server = Bukkit.server;
	private FileConfiguration config;

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return server;
	}

	public PluginCommand getCommand(String name) {
		return server.commands.get(name.toLowerCase());
	}

	public FileConfiguration getConfig() {
		// Unlike Bukkit, takes no defaults from the jar's own config.yml.
		if (config == null) {
			config = new FileConfiguration(new File(server.folder, "plugins/" + server.name + "/config.yml"));
		}
		return config;
	}

	public void saveConfig() {
		getConfig().save();
	}
}
