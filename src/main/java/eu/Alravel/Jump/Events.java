/*
 * Listens to server events and feeds them into Manager's static state. For players in build mode,
 * placed or broken stained clay is added to or removed from their block list. Players in a run
 * take no damage or hunger, and each move checks whether they stand on the next block, on the
 * finishing diamond or on anything else, which ends the run. Stepping on the start plate joins a
 * run or, without permission, pushes the player back. Quitting ends a run and restores a builder's
 * inventory.
 */
package eu.Alravel.Jump;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.util.Vector;

public class Events implements Listener{
  
	@EventHandler
	public void onJoin(PlayerJoinEvent e){
	    // Broadcasts a fixed announcement only when the joining player has one hard-coded name;
	    // the comparison ignores case.
	    if(e.getPlayer().getName().equalsIgnoreCase("Frostbeak")){ 
	    	Bukkit.broadcastMessage(" ");
	        Bukkit.broadcastMessage(main.prefix + "§bFrostbeak§8(§eEntwickler von §6Trapjump§8) §7hat den Server betreten!");
	        Bukkit.broadcastMessage(" ");
	    }
	}
	
	
	@EventHandler
	public void onDamage(EntityDamageEvent e){
		if(e.getEntity() instanceof Player){
			Player p = (Player) e.getEntity();
			if(Manager.isPlaying(p)){
				e.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void onFood(FoodLevelChangeEvent e){
		if(e.getEntity() instanceof Player){
			Player p = (Player) e.getEntity();
			if(Manager.isPlaying(p)){
				e.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void onSign(SignChangeEvent e){
		if(e.getLine(0).equalsIgnoreCase("[Trapjump]")){
			if(!e.getPlayer().hasPermission("Trapjump.setup")) {
				return;
			}
			// Stores the sign's block position as the "Schild" point; the repeating task in main
			// then rewrites all four lines every second, replacing the "[Trapjump]" text.
			main.getInstance().setLocLocation(e.getBlock().getLocation(), "Schild");
		}
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e){
		Player p = e.getPlayer();
		Manager.LeaveGame(p);
		// ArrayList.remove returns true only if the player was in build mode, so the inventory
		// saved by setup is restored just for builders; LeaveGame above does nothing for players
		// not in a run.
		if(Manager.setup.remove(p)){
			p.getInventory().setContents(Manager.items.get(p));
		}
	}
	
	/**
	 * Per-player flag for whether the no-permission message may be sent; true lets the next
	 * push-back send it.
	 */
	public static HashMap<Player, Boolean> mayWarn = new HashMap<>();
	
	/**
	 * LOWEST priority makes this handler run before other listeners of the same event.
	 */
	@EventHandler(priority = EventPriority.LOWEST)
	public void onMove(PlayerMoveEvent e){
		Player p = e.getPlayer();
		if(Manager.isPlaying(p)){
			// During a run, standing on anything but stained clay or the diamond ends it. Air below
			// counts as mid-jump and returns before the checks after it.
			if(p.isOnGround() && !p.getLocation().add(0,-1,0).getBlock().getType().equals(Material.STAINED_CLAY)
					&& !p.getLocation().add(0,-1,0).getBlock().getType().equals(Material.DIAMOND_BLOCK)){
				
				if(p.getLocation().add(0,-1,0).getBlock().getType().equals(Material.AIR)){
					return;
				} else {
					Manager.LeaveGame(p);
					p.playSound(p.getLocation(), Sound.BLAZE_HIT, 20, 20);
				}
			}
			// This is reached even after the run was ended just above. In that case the block
			// below is neither diamond nor clay, so nextBlock returns false at its type check and
			// never looks up the removed map.
			if(e.getPlayer().getLocation().add(0, -1, 0).getBlock().getType().equals(Material.DIAMOND_BLOCK)){
				Manager.LeaveGame(p);
				
				p.sendMessage(main.prefix+"Du hast das Jumpandrun geschafft!");
			}else  if(Manager.nextBlock(p)){
				Manager.setnextBlock(p);
			}
			return;
		}
		if(Manager.isstartBlock(p)){
			if(p.hasPermission("Trapjump.join")){
				// Joining is allowed only while fewer players are in runs than maps were loaded;
				// with 3 maps and 3 players it refuses.
				if(Manager.Map.size() != Manager.Gesamt){
					Manager.JoinGame(p);
				} else {
					p.sendMessage(main.prefix+"§cDerzeit sind alle Maps besetzt!");
				}
			} else {
				if(!mayWarn.containsKey(p)){
					mayWarn.put(p, true);
				}
				// push the player back off the start plate
				Vector v = p.getLocation().getDirection().multiply(-0.3);
		        // Reversing the look direction at 0.3 strength and setting an upward 0.5 sends the
		        // player back and up off the plate.
		        v.setY(0.5);
		        p.setVelocity(v);
		        p.playEffect(p.getLocation(), Effect.MOBSPAWNER_FLAMES, 200);
		        // The message is sent once and the flag turns false. Every further move while it
		        // is false schedules a task that sets it back to true after 20 ticks, so the
		        // warning repeats roughly once a second while the player keeps trying.
		        if(mayWarn.get(p)){
		        	p.sendMessage(main.prefix+"§cDu hast keine Rechte Trapjump zu betreten!");
		        	mayWarn.put(p, false);
		        } else {
		        	Bukkit.getScheduler().runTaskLater(main.instance, new Runnable() {
		   
						@Override
						public void run() {
							mayWarn.put(p, true);
						}
					}, 20*1);
		        }
		        
				return;
			}
		}
	}
	
	@EventHandler
	public void onPlace(BlockPlaceEvent e){
		Player p = e.getPlayer();
		if(Manager.setup.contains(p)){
			// Only stained clay counts as course blocks, kept in the order placed; that order
			// becomes the jump order in save and JoinGame.
			if(e.getBlock().getState().getType().equals(Material.STAINED_CLAY)){
				Manager.addBlock(e.getBlock(), p);
			}
		}
	}
	
	@EventHandler
	public void onBreak(BlockBreakEvent e){
		Player p = e.getPlayer();
		if(Manager.setup.contains(p)){
			if(e.getBlock().getState().getType().equals(Material.STAINED_CLAY)){
				// Removing broken clay keeps the saved course in step with what stands in the
				// world.
				Manager.remblock(e.getBlock(), p);
			}
		}
	}
}
