// Bukkit stand-in, the host: loads the plug-in and turns console lines into what players do.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

	public final File folder;
	public final String name;
	public final Map<String, PluginCommand> commands = new HashMap<>();
	public final World world = new World("world");
	public final BukkitScheduler scheduler = new BukkitScheduler();
	public final Map<String, Player> players = new LinkedHashMap<>();
	public final JavaPlugin plugin;
	private final PluginManager pluginManager = new PluginManager();

	/** Starts on folder: a new Server on the same folder is a restart. */
	public Server(File folder) throws Exception {
		this.folder = folder;
		// Replaced by every new Server, whereas Bukkit lets its server be set only once.
		Bukkit.server = this;
		world.load(new File(folder, "world.yml"));
		URL description = Server.class.getResource("/plugin.yml");
		FileConfiguration yml = new FileConfiguration(new File(description.toURI()));
		name = yml.getString("name");
		for (String command : yml.getConfigurationSection("commands").getKeys(false)) {
			commands.put(command.toLowerCase(), new PluginCommand(command));
		}
		// The plug-in's classes are loaded anew, so that its static state starts empty; org.bukkit is shared.
		String main = yml.getString("main"), plugins = main.substring(0, main.lastIndexOf('.') + 1);
		ClassLoader loader = new URLClassLoader(new URL[] {new URL(description, ".")}, Server.class.getClassLoader()) {
			@Override
			protected Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
				Class<?> loaded = findLoadedClass(className);
				return loaded != null ? loaded : className.startsWith(plugins) ? findClass(className) : super.loadClass(className, resolve);
			}
		};
		plugin = (JavaPlugin) loader.loadClass(main).getDeclaredConstructor().newInstance();
		safely(plugin::onEnable);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public interface Work {
		void run() throws Exception;
	}

	/** What plug-in code or a console line throws is printed, and the server goes on. */
	public static void safely(Work work) {
		try {
			work.run();
		} catch (Exception e) {
			(e instanceof InvocationTargetException ? e.getCause() : e).printStackTrace();
		}
	}

	public void stop() {
		safely(plugin::onDisable);
		world.save(new File(folder, "world.yml"));
	}

	public void console(String line) {
		String[] words = line.trim().split(" +");
		if (words[0].equals("block")) {
			System.out.println(block(words, 1));
		} else if (words[0].equals("tick")) {
			scheduler.tick(Integer.parseInt(words[1]));
		} else if (words[0].equals("stop")) {
			stop();
		} else if (!words[0].isEmpty()) {
			act(words, line);
		}
	}

	private void act(String[] words, String line) {
		if (words[1].equals("join")) {
			players.put(words[0], new Player(words[0], new Location(world, 0.5, 64, 0.5), Arrays.asList(words).subList(2, words.length)));
		}
		Player player = players.get(words[0]);
		if (words[1].startsWith("/")) {
			String label = words[1].substring(1);
			safely(() -> commands.get(label.toLowerCase()).execute(player, label, Arrays.copyOfRange(words, 2, words.length)));
			return;
		}
		switch (words[1]) {
		case "join":
			pluginManager.call(new PlayerJoinEvent(player));
			break;
		case "give":
			player.getInventory().add(new ItemStack(Material.valueOf(words[2]), Integer.parseInt(words[3])));
			break;
		case "move":
			// The move is applied before the event and kept even if a handler cancels it, unlike
			// Bukkit, which sends a player whose move was cancelled back.
			player.move(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
			pluginManager.call(new PlayerMoveEvent(player));
			break;
		case "place":
			Block placed = block(words, 2);
			// The block stays placed even when the event is cancelled, unlike Bukkit, which undoes
			// a cancelled placement.
			placed.setType(Material.valueOf(words[5]));
			placed.setData(words.length > 6 ? Byte.parseByte(words[6]) : 0);
			pluginManager.call(new BlockPlaceEvent(placed, player));
			break;
		case "break":
			Block broken = block(words, 2);
			pluginManager.call(new BlockBreakEvent(broken, player));
			// The block becomes air even when the event is cancelled, unlike Bukkit, where a
			// cancelled break leaves it standing.
			broken.setType(Material.AIR);
			break;
		case "sign":
			Block block = block(words, 2);
			block.setType(Material.SIGN_POST);
			SignChangeEvent written = new SignChangeEvent(block, player, new String[] {line.trim().split(" +", 6)[5], "", "", ""});
			pluginManager.call(written);
			Sign sign = (Sign) block.getState();
			// Lines are written even when the event is cancelled, unlike Bukkit, where a cancelled
			// sign change leaves the text unwritten.
			for (int i = 0; i < 4; i++) {
				sign.setLine(i, written.getLine(i));
			}
			sign.update();
			break;
		case "damage":
		case "hunger":
			Event event = words[1].equals("damage") ? new EntityDamageEvent(player) : new FoodLevelChangeEvent(player);
			pluginManager.call(event);
			player.sendMessage(words[1] + (event.isCancelled() ? " cancelled" : " goes through"));
			break;
		case "quit":
			pluginManager.call(new PlayerQuitEvent(player));
			players.remove(words[0]);
			break;
		default:
			System.out.println("Unknown line: " + line);
		}
	}

	private Block block(String[] words, int first) {
		return world.getBlockAt(Integer.parseInt(words[first]), Integer.parseInt(words[first + 1]), Integer.parseInt(words[first + 2]));
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(System.out, true, "UTF-8"));
		Server server = new Server(new File("."));
		Scanner in = new Scanner(System.in, "UTF-8");
		for (String line; in.hasNextLine() && !(line = in.nextLine()).trim().equals("stop");) {
			String typed = line;
			safely(() -> server.console(typed));
		}
		server.stop();
	}
}
