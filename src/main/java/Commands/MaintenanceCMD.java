package Commands;

import Files.MutedPlayersFile;

import Main.Main_2;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MaintenanceCMD implements CommandExecutor{

	private Main_2 pl;
	
	public MaintenanceCMD(Main_2 main) {
		this.pl = main;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {

		if(sender instanceof Player) {
			Player p = (Player) sender;
			
			// A console sender or a player without permission gets no reply at all.
			if(p.hasPermission("EasyChat.Maintenance")) {
				if(args.length == 1) {
					if(args[0].equalsIgnoreCase("on")) {
						
						String on = pl.getConfig().getString("Messages.MaintenanceOnMessage").replace("&", "§");
						
						pl.maintenance = true;
						p.sendMessage(on);
						
						String kickMsg = pl.getConfig().getString("Messages.MaintenanceKickMessage").replace("[NewLine]", "\n").replace("&", "§");
						
						// A player is kicked if they are either not op or not whitelisted. A
						// player who is both not op and not whitelisted gets kickPlayer called
						// twice.
						for(Player all : Bukkit.getOnlinePlayers()) {
							if(!all.isOp()) {
								all.kickPlayer(kickMsg);
							}
							if(!all.isWhitelisted()) {
								all.kickPlayer(kickMsg);
							}
						}
					}
					
					if(args[0].equalsIgnoreCase("off")) {
						
						String off = pl.getConfig().getString("Messages.MaintenanceOffMessage").replace("&", "§");
						
						pl.maintenance = false;
						p.sendMessage(off);
					}
					
					// The flag is saved after any single argument, even an unknown one, so the
					// stored value always matches pl.maintenance.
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
