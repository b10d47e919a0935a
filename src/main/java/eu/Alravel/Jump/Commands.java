/*
 * Handles the /Trapjump command for players only: one argument either enters build mode or places
 * the start plate and stores its point, while two arguments save the clay blocks placed during
 * build mode as a new map. Console senders get no reply. Every path returns true, so Bukkit never
 * prints the command's usage line. Both argument counts check the Trapjump.setup permission before
 * anything else.
 */
package eu.Alravel.Jump;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
	
		if(cmd.getName().equalsIgnoreCase("Trapjump")){
			if(!(sender instanceof Player)) {
				return true;
			}
			Player p = (Player) sender;
			if(args.length == 1){
				if(!p.hasPermission("Trapjump.setup")) {
					p.sendMessage(main.prefix+ "§cKeine Rechte!");
					return true;
				}
				if(args[0].equalsIgnoreCase("setup")) {
					Manager.setup(p);
				} else if(args[0].equalsIgnoreCase("setJoin")) {
					// The plate is placed first, but setLocation stores the point only for players
					// with the Admin permission, so without it no Start point is written.
					p.getLocation().getBlock().setType(Material.STONE_PLATE);
					main.getInstance().setLocation(p, "Start");
				} else {
					sendHelp(p);
				}
			} else if(args.length == 2){
				if(!p.hasPermission("Trapjump.setup")) {
					p.sendMessage(main.prefix+ "§cKeine Rechte!");
					return true;
				}
				// create works only for a player who ran setup first; otherwise the help is shown.
				// The number goes to save as the map's Data value, which JoinGame later applies as
				// the data byte of reached blocks.
				if(args[0].equalsIgnoreCase("create") && Manager.setup.contains(p)) {
					int i = 0;
					
					try {
						i= Integer.parseInt(args[1]);
					} catch (NumberFormatException e) {
						e.printStackTrace();
						sendHelp(p);
						return true;
					}
					Manager.save(p, i);
					p.sendMessage(main.prefix+"§cDas Spiel wurde erstellt!");
				} else {
					sendHelp(p);
				}
			} else {
				sendHelp(p);
			}
		}
		return true;
	}

	/**
	 * Prints the command list; it is shown for unknown subcommands, wrong argument counts and an
	 * unparsable number.
	 */
	public static void sendHelp(Player p){

		p.sendMessage("§7 -=-=-=-=-=-=- §bTrapjump §7-=-=-=-=-=-=- ");
		p.sendMessage(" ");
		p.sendMessage(" §aTrapjump §cv1.0.0 §bby Frostbeak");
		p.sendMessage(" §7-> §5https://videos.example/frostbeak");
		p.sendMessage(" §7-> §6MC- & TS-Server§8: §eplay.example");
		p.sendMessage(" ");
		p.sendMessage(" §7/Trapjump setup §f- §aBaumodus");
		p.sendMessage(" §7/Trapjump setJoin §f- §aSetze den Joinpunkt");
		p.sendMessage(" §7/Trapjump create <ID> §f- §aSpeichere das Jumpandrun");
		p.sendMessage(" ");
		p.sendMessage("§7 -=-=-=-=-=-=- §bTrapjump §7-=-=-=-=-=-=- ");
	}
	
}
