/*
 * Switches a maintenance flag on the main plugin instance with "on" or "off", tells the sender,
 * and saves the flag under the "Maintenance" key of the muted-players file. Turning it on also
 * kicks online players with a configured message. Senders without the permission, and console
 * senders, get no reply.
 */
package Commands;

import Files.MutedPlayersFile;

import Main.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MaintenanceCMD implements CommandExecutor{

	private Main pl;
	
	public MaintenanceCMD(Main main) {
		this.pl = main;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {

		if(sender instanceof Player) {
			Player p = (Player) sender;
			
			if(p.hasPermission("EasyChat.Maintenance")) {
				if(args.length == 1) {
					if(args[0].equalsIgnoreCase("on")) {
						
						String on = pl.getConfig().getString("Messages.MaintenanceOnMessage").replace("&", "§");
						
						pl.maintenance = true;
						p.sendMessage(on);
						
						// "[NewLine]" is turned into a real line break so the kick screen can show
						// several lines.
						String kickMsg = pl.getConfig().getString("Messages.MaintenanceKickMessage").replace("[NewLine]", "\n").replace("&", "§");
						
						// A player is kicked once, and only if neither op nor whitelisted, the
						// same rule as the login gate in MOTDListener.
						for(Player all : Bukkit.getOnlinePlayers()) {
							if(!all.isOp() && !all.isWhitelisted()) {
								all.kickPlayer(kickMsg);
							}
						}
					}
					
					if(args[0].equalsIgnoreCase("off")) {
						
						String off = pl.getConfig().getString("Messages.MaintenanceOffMessage").replace("&", "§");
						
						pl.maintenance = false;
						p.sendMessage(off);
					}
					
					// This runs for any single argument, so an unknown word leaves the flag
					// unchanged but still rewrites and saves it.
					MutedPlayersFile.cfg.set("Maintenance", pl.maintenance);
					MutedPlayersFile.saveFile();
					
				}else{
					p.sendMessage("§cSyntax Error. Not enough arguments. Use /maintenance on/off");
				}
			}
		}
		
		
		return true;
	}

}
