/*
 * Plugin entry point: on enable it stores itself in a static instance, registers the command
 * executor and the listener, loads saved maps through Manager.start and starts a once-a-second
 * sign refresh. Named points such as Start and Schild are stored in the plugin config as world, x,
 * y, z, yaw and pitch under the point's name, and getLocation reads them back. instance must be
 * set before Manager.start runs and before events arrive, since those paths reach the config
 * through getInstance.
 */
package eu.Alravel.Jump;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin{

	/**
	 * Chat prefix with section-sign colour codes, put in front of plugin messages.
	 */
	public static String prefix = "§8[§bTrapjump§8] §7";
	public static main instance;
	
	@Override
	public void onDisable() {
		// After disable, getInstance returns null.
		instance = null;
	}
	
	@Override
	public void onEnable() {

		Bukkit.getConsoleSender().sendMessage("§7 -=-=-=-=-=-=- §bTrapjump §7-=-=-=-=-=-=- ");
		Bukkit.getConsoleSender().sendMessage(" ");
		Bukkit.getConsoleSender().sendMessage(" §aTrapjump §cv1.0.0 §bby Frostbeak");
		Bukkit.getConsoleSender().sendMessage(" §7-> §5https://videos.example/frostbeak");
		Bukkit.getConsoleSender().sendMessage(" §7-> §6MC- & TS-Server§8: §eplay.example");
		Bukkit.getConsoleSender().sendMessage(" ");
		Bukkit.getConsoleSender().sendMessage("§7 -=-=-=-=-=-=- §bTrapjump §7-=-=-=-=-=-=- ");
		// Set before Manager.start below, which reads the config through getInstance.
		instance = this;
		new Manager();
		getCommand("Trapjump").setExecutor(new Commands());
		getServer().getPluginManager().registerEvents(new Events(), this);
		// Maps are loaded only here, so maps saved later are registered on the next enable.
		Manager.start();
		
		// Refreshes the sign every 20 ticks, first after 20. Nothing happens unless a sign stands at
		// the "Schild" point.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			
			@Override
			public void run() {
				
				Location l = getLocation("Schild");
				
				if(l == null || !(l.getBlock().getState() instanceof Sign)){
					return;
				}
				// The state is cast only after the instanceof check, so a broken or replaced sign
				// skips the update.
				Manager.setSign((Sign) l.getBlock().getState());
			}
		}, 20, 20);
		
		
		
	}
	
	public static main getInstance(){
		return instance;
	}
	
	
	public void tpLocation(Player p, String Name){
		
		// Teleports to a stored point or tells the player it was not set; yaw and pitch are stored
		// as doubles and narrowed to float.
		if(getConfig().getString(Name) != null){
			World w = Bukkit.getWorld(getConfig().getString(Name+".world"));
			double x = getConfig().getDouble(Name+".x");
			double y = getConfig().getDouble(Name+".y");
			double z = getConfig().getDouble(Name+".z");
			float yaw = (float) getConfig().getDouble(Name+".yaw");
			float pitch = (float) getConfig().getDouble(Name+".pitch");
			p.teleport(new Location(w, x, y, z, yaw, pitch));
			
		} else {
			p.sendMessage(prefix+"§cDer Punkt für §e"+Name+" §cwurde nicht gesetzt!");
		}
		
	}
	
	/**
	 * Returns null when Name is not in the config.
	 */
	public Location getLocation(String Name){
		
		if(getConfig().get(Name) == null){
			return null;
		}
		
		// Bukkit.getWorld returns null for a world that is not loaded, which gives a Location
		// without a world.
		World w = Bukkit.getWorld(getConfig().getString(Name+".world"));
		double x = getConfig().getDouble(Name+".x");
		double y = getConfig().getDouble(Name+".y");
		double z = getConfig().getDouble(Name+".z");
		float yaw = (float) getConfig().getDouble(Name+".yaw");
		float pitch = (float) getConfig().getDouble(Name+".pitch");
		return new Location(w, x, y, z, yaw, pitch);
	}
	
	public void setLocation(Player p, String Name){
		// Only players with the Admin permission store a point; others get no message and nothing
		// is saved.
		if(p.hasPermission("Admin")){
			Location loc = p.getLocation();
			getConfig().set(Name+".world", p.getWorld().getName());
			getConfig().set(Name+".x", loc.getX());
			getConfig().set(Name+".y", loc.getY());
			getConfig().set(Name+".z", loc.getZ());
			getConfig().set(Name+".yaw", loc.getYaw());
			getConfig().set(Name+".pitch", loc.getPitch());
			saveConfig();
			p.sendMessage(prefix+"Position für §e"+Name+" §7gesetzt!");
		}
	}
	
	/**
	 * Same layout as setLocation, but taken from any location with no permission check and no
	 * message; the sign handler uses it for the Schild point.
	 */
	public void setLocLocation(Location loc, String Name){
		getConfig().set(Name+".world", loc.getWorld().getName());
		getConfig().set(Name+".x", loc.getX());
		getConfig().set(Name+".y", loc.getY());
		getConfig().set(Name+".z", loc.getZ());
		getConfig().set(Name+".yaw", loc.getYaw());
		getConfig().set(Name+".pitch", loc.getPitch());
		saveConfig();
	}
	
	
}
