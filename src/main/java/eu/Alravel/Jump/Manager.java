/*
 * Holds all plugin state in static maps keyed by player or map key, and drives both building and
 * playing a course. Build mode (setup, addBlock, remblock) collects placed clay blocks, save
 * serializes them into the config under the next Map index, and start reads every saved map back
 * at enable and registers each as free. A run begins in JoinGame and shows only the current and
 * next block: Jumps points at the next target, setnextBlock advances it as the move handler
 * reports arrivals, and LeaveGame hides the course and frees the map. setSign renders the status
 * sign from the same state.
 */
package eu.Alravel.Jump;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Manager {
	
	/**
	 * Players currently in build mode; the place and break handlers act only for these.
	 */
	public static ArrayList<Player> setup = new ArrayList<>();
	public static HashMap<Player, List<Block>> blocks = new HashMap<>();
	/**
	 * Inventory contents saved when entering build mode or a run, and restored by save, LeaveGame
	 * and the quit handler.
	 */
	public static HashMap<Player, ItemStack[]> items = new HashMap<>();
	/**
	 * Index into the player's block list of the next block to land on; a run starts at 1 because
	 * block 0 is where the player is placed.
	 */
	public static HashMap<Player, Integer> Jumps = new HashMap<>();
	
	public static HashMap<Player, List<Block>> Maps = new HashMap<>();
	public static HashMap<String, List<Block>> Jumpmaps = new HashMap<>();
	/**
	 * Data byte from the map's Data setting, applied to each block once it has been reached.
	 */
	public static HashMap<Player, Byte> Replace = new HashMap<>();
	/**
	 * Maps each player to the key of the map they are running. isPlaying tests presence here, and
	 * the size is compared with Gesamt to decide whether all maps are taken.
	 */
	public static HashMap<Player, String> Map = new HashMap<>();
	public static HashMap<String, Boolean> Ingame = new HashMap<>();
	/**
	 * Number of maps registered by start.
	 */
	public static int Gesamt = 0;
	/**
	 * Starts at the map's block count and drops by one per reached block; setSign turns it into a
	 * time display.
	 */
	public static HashMap<Player, Integer> Wartezeiten = new HashMap<>();
	
	public static Location loc = null;
	
	
	
	public static void start(){
		loc = main.getInstance().getLocation("Start");
		
		// Without a "Start" point or a saved map no maps load and Gesamt stays 0.
		if(loc == null || main.getInstance().getConfig().getConfigurationSection("Map") == null){
			return;
		}
		
		
		// Each key under Map becomes a free map, and its Jump string is parsed into blocks in
		// saved order.
		for(String Map : main.getInstance().getConfig().getConfigurationSection("Map").getKeys(false)){
			Ingame.put(Map, false);
			ArrayList<Block> blocks = new ArrayList<>();
			
			// entries are "world;x;y;z;id;data", separated by ':'
			for(String s : main.getInstance()
					.getConfig().get("Map."+Map+".Jump").toString().split(":")){
					// String.split drops trailing empty strings, so the ':' after the last entry
					// adds no empty entry. For example, "w;1;64;2;1;0:" gives one block at 1,64,2
					// with id 1 and data 0.
					World w = Bukkit.getWorld(s.split(";")[0]);
					int x = Integer.parseInt(s.split(";")[1]);
					int y = Integer.parseInt(s.split(";")[2]);
					int z = Integer.parseInt(s.split(";")[3]);
					
					int id = Integer.parseInt(s.split(";")[4]);
					int data = Integer.parseInt(s.split(";")[5]);
					
					Block b = new Location(w, x, y, z).getBlock();
					b.setTypeId(id);
					b.setData((byte) data);
					blocks.add(b);
				
			}
			Gesamt+=1;
			Jumpmaps.put(Map, blocks);
			// Every block is cleared after registration, so a course stays invisible until a run
			// reveals it.
			for(Block b : blocks){
				b.setType(Material.AIR);
			}
		}
		
		
	}
	
	public static void setup(Player p){
		List<Block> b = new ArrayList<>();
		blocks.put(p, b);
		// The contents are taken before the clear below so that save or the quit handler can
		// restore them.
		items.put(p, p.getInventory().getContents());
		setup.add(p);
		p.getInventory().clear();
		p.setGameMode(GameMode.CREATIVE);
	}
	
	public static void addBlock(Block b, Player p){
		blocks.get(p).add(b);
	}
	public static void remblock(Block b, Player p){
		blocks.get(p).remove(b);
	}
	public static void save(Player p, int Data){
		String set = "";
		// Each block becomes world;x;y;z;id;data followed by ':', with its coordinates cast to
		// int, and is then removed from the world.
		for(Block b : blocks.get(p)){
			set = set + b.getWorld().getName()+";"+
					(int)b.getLocation().getX()+";"+(int)b.getLocation().getY()+";"+
					(int)b.getLocation().getZ()+";"+b.getTypeId()+";"+b.getData()+":";
			
			b.setType(Material.AIR);
		}
		int i = 0;
		// If getString finds a value at Map.0, i becomes the number of keys under Map, so keys 0
		// and 1 give index 2; otherwise the map goes to index 0.
		if(main.getInstance().getConfig().getString("Map.0") != null){
			for(String Map : main.getInstance().getConfig().getConfigurationSection("Map").getKeys(false)){
				i++;
			}
		
		}
		// Only the config is written here. Jumpmaps, Ingame and Gesamt are filled by start, so the
		// new map becomes playable only after start loads it.
		main.getInstance().getConfig().set("Map."+i+".Jump", set);
		main.getInstance().getConfig().set("Map."+i+".Data", Data);
		main.getInstance().saveConfig();
		p.getInventory().clear();
		p.getInventory().setContents(items.get(p));
		p.setGameMode(GameMode.ADVENTURE);
		setup.remove(p);
	}
	
	public static void JoinGame(Player p){
		items.put(p, p.getInventory().getContents());
		p.getInventory().clear();
		p.setHealth(20);
		p.setFoodLevel(20);
		
		ArrayList<String> Maplist = new ArrayList<>();
		// Collects the free maps and picks one at random; with none free, only the inventory step
		// above has happened.
		for(String Map : Ingame.keySet()){
			if(!Ingame.get(Map)){
				Maplist.add(Map);
			}
		}
		if(!Maplist.isEmpty()) {
			Random r = new Random();
			int ID = r.nextInt(Maplist.size());
			String Map = Maplist.get(ID);
			Ingame.put(Map, true);
			Maps.put(p, Jumpmaps.get(Map));
			// Counts the blocks, so 12 blocks give a starting Wartezeiten value of 12.
			int i = 0;
			for(Block b : Jumpmaps.get(Map)){
				i++;
			}
			Wartezeiten.put(p, i);
			Jumps.put(p, 1);
			Manager.Map.put(p, Map);
			Replace.put(p, (byte) main.getInstance().getConfig().getInt("Map."+Map+".Data"));
			// Block 0 is shown with the Replace data and the player is placed two blocks above it.
			// Block 1 appears as the first target, so a map needs at least two blocks.
			Block first = Maps.get(p).get(0);
			first.setType(Material.STAINED_CLAY);
			first.setData(Replace.get(p));
			p.teleport(first.getLocation().add(0, 2, 0));
			Block second = Maps.get(p).get(1);
			second.setType(Material.STAINED_CLAY);
			second.setData(second.getData());
		
		}
			
	}
	
	public static void LeaveGame(Player p){
		if(Manager.Map.containsKey(p)){
			// Clears every block of the course, whether or not it is currently shown.
			for(Block b : Maps.get(p)){
				b.setType(Material.AIR);
			}
			Wartezeiten.remove(p);
			p.getInventory().clear();
			p.getInventory().setContents(items.get(p));
			String Map = Manager.Map.get(p);
			Ingame.put(Map, false);
			Maps.remove(p);
			Manager.Map.remove(p);
			Jumps.remove(p);
		}
	}
	
	public static boolean isPlaying(Player p){
		return Map.containsKey(p);
	}
	
	
	
	public static boolean isstartBlock(Player p){
		if(!p.getLocation().getBlock().getType().equals(Material.STONE_PLATE)){
			return false;
		}
		// The world check comes first because Location.distance throws when the worlds differ; any
		// spot within 1 block of the saved Start point counts.
		if(loc != null && p.getWorld().equals(loc.getWorld()) && p.getLocation().distance(loc) < 1){
			return true;
		}
		return false;
	}
	
	// the next target block is the stained clay at index Jumps
	public static boolean nextBlock(Player p){
		if(p.getLocation().add(0,-1,0).getBlock().getType().equals(Material.STAINED_CLAY)){
			// True only when the block below is the very block at index Jumps, not just any clay
			// of the course.
			if(p.getLocation().add(0,-1,0).getBlock().equals(Maps.get(p).get(Jumps.get(p)))){
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	
	public static void setnextBlock(Player p){
		int i = Jumps.get(p);
		// For a course of 5 blocks, reaching index 1 clears block 0, gives block 1 the Replace
		// data, shows block 2 and sets Jumps to 2. Reaching index 4, the last, clears block 3 and
		// turns block 4 into the diamond block that the move handler treats as the finish.
		if(i != Maps.get(p).size()-1){
			int next = i+1;
			int old = i-1;
			Maps.get(p).get(old).setType(Material.AIR);
		
			Maps.get(p).get(i).setData(Replace.get(p));
			Maps.get(p).get(next).setType(Material.STAINED_CLAY);
			Maps.get(p).get(next).setData(Maps.get(p).get(next).getData());
			Jumps.put(p, i+1);
			p.playSound(p.getLocation(), Sound.NOTE_PLING, 20, 20);
			// The flame effect at the new target is shown to every online player.
			for(Player on : Bukkit.getOnlinePlayers()){
				  on.playEffect(Maps.get(p).get(next).getLocation(), Effect.MOBSPAWNER_FLAMES, 2000);
			  }
			Wartezeiten.put(p, Wartezeiten.get(p)-1);
			
		} else {
			int old = i-1;
			Maps.get(p).get(old).setType(Material.AIR);
			Maps.get(p).get(i).setType(Material.DIAMOND_BLOCK);
			
		}
	}
	
	public static void setSign(Sign s){
		int min = 0;
		int sek = 0;
		int Wartezeit = 0;
		 int last = 0;
		 
		 // Takes the last value in the map's iteration order, which HashMap leaves unspecified,
		 // and then a player holding that value.
		 if(!Wartezeiten.isEmpty()){
		 for(int i : Wartezeiten.values()){
			 last = i;
		 }
		 Player p = null;
		 for(Player all : Wartezeiten.keySet()){
			 if(Wartezeiten.get(all) == last){
				 p = all;
			 }
		 }
		 Wartezeit = Wartezeiten.get(p);
		 // Treats the count as seconds: 125 gives 2 Min & 5 Sek, 60 gives 1 Min & 0 Sek.
		 while(Wartezeit >= 60){
			 Wartezeit -= 60;
			 min +=1  ;
		 }
		 sek = Wartezeit;
		 }
		
		
		s.setLine(0, "- Trapjump -");
		// The sign shows Voll with the time when all maps are taken, and Bereit otherwise. With no
		// maps loaded and no players, 0 equals 0, so the sign shows Voll with 0 Sek.
		if(Manager.Map.size() == Manager.Gesamt){
			s.setLine(1, "§4Voll");
			s.setLine(2, min == 0 ?  sek+" Sek": min+" Min & "+sek+" Sek");
		} else {
			s.setLine(1, "§2Bereit");
			s.setLine(2, " ");
		}
		
		s.setLine(3, Manager.Map.size()+" / "+ Manager.Gesamt);
		s.update();
	}
	
}
