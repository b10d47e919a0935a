// Bukkit stand-in: a player online, with permissions, a position and an inventory.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;

public class Player implements Entity, CommandSender {

	/** What sendMessage printed, for tests to read. */
	public final List<String> messages = new ArrayList<>();
	private final String name;
	private final Collection<String> permissions;
	private final PlayerInventory inventory = new PlayerInventory(this);
	private Location location;

	public Player(String name, Location location, Collection<String> permissions) {
		this.name = name;
		this.location = location;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	/** Prints "[NAME] message": what the player is told, or what befalls them. */
	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	public Location getLocation() {
		return new Location(location.getWorld(), location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
	}

	public World getWorld() {
		return location.getWorld();
	}

	public void move(Location to) {
		location = to;
	}

	public void teleport(Location to) {
		location = to;
		sendMessage("teleported to " + to);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void setGameMode(GameMode mode) {
		// Only reports the mode as a message and keeps nothing, unlike Bukkit, which changes the
		// player's mode.
		sendMessage("game mode " + mode);
	}

	/** The stand-in keeps no health and no food level: nothing in it reads them. */
	public void setHealth(double health) {
	}

	public void setFoodLevel(int level) {
	}

	public boolean isOnGround() {
		// Worked out from a whole-number y above a non-air block, whereas Bukkit reports what the
		// client says.
		return location.getY() == Math.floor(location.getY()) && getLocation().add(0, -1, 0).getBlock().getType() != Material.AIR;
	}

	public void playSound(Location at, Sound sound, float volume, float pitch) {
		sendMessage("sound " + sound);
	}

	public void playEffect(Location at, Effect effect, int data) {
		sendMessage("effect " + effect + " at " + at);
	}

	public void setVelocity(Vector velocity) {
		sendMessage("pushed " + velocity);
	}
}
