/*
 * Implements the plugin's admin command. With no argument it lists the admin commands, "reload"
 * rereads the main config and the muted-players file, and "version" prints plugin and server
 * version details after a short delay. Every branch requires the EasyChat.Admin permission.
 * Console senders only get the configured no-player message.
 */
package Commands;

import Files.MutedPlayersFile;

import Main.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EasyChatCMD implements CommandExecutor{

	private Main pl;
	
	public EasyChatCMD(Main main) {
		this.pl = main;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {

		String noPlayer = pl.getConfig().getString("Messages.NoPlayer").replace("&", "§");
		String noPerm = pl.getConfig().getString("Messages.NoPermissions").replace("&", "§");
		String Reloaded = pl.getConfig().getString("Messages.ConfigReloaded").replace("&", "§");
		
		if(sender instanceof Player) {
			Player p = (Player) sender;
			
			// Without the admin permission the bare command sends nothing at all, not even the
			// no-permission message.
			if(args.length == 0) {
				if(p.hasPermission("EasyChat.Admin")) {
					p.sendMessage("§8[§3EasyChat§8] §eCommands");
					p.sendMessage("     §cFor Admins:");
					p.sendMessage("     §3/chatclear /cc");
					p.sendMessage("     §3/easychat reload");
					p.sendMessage("     §3/easychat version");
					p.sendMessage(" ");
					p.sendMessage("  §3»§e» §3§lEasy§3Chat §bby SampleAuthor §e«§3«");
				}
			}
			
			if(args.length == 1 && args[0].equalsIgnoreCase("reload")) {
				if(p.hasPermission("EasyChat.Admin")) {
					// Both stores are reloaded so that edits to either file on disk take effect
					// without a restart.
					pl.reloadConfig();
					MutedPlayersFile.reload();
					p.sendMessage(Reloaded);
				}else {
					p.sendMessage(noPerm);
				}
			}
			
			if(args.length == 1 && args[0].equalsIgnoreCase("version")) {
				if(p.hasPermission("EasyChat.Admin")) {
					p.sendMessage("§7§oWait a Moment...");
					
					// The reply runs on the main server thread 25 ticks later, about 1.25 seconds
					// at the normal 20 ticks per second, after the wait notice has been shown.
					Bukkit.getScheduler().scheduleSyncDelayedTask(pl, new Runnable() {
						
						@Override
						public void run() {
							p.sendMessage("");
							p.sendMessage("§7Plugin Version: §9" + pl.getDescription().getVersion());
							p.sendMessage("§7Plugin Author: §9" + pl.getDescription().getAuthors());
							p.sendMessage("§7Plugin Bukkit/Spigot Version: §9git-Spigot-db6de12-48fbb24 (MC: 1.8.8)");
							p.sendMessage("§7Server Bukkit/Spigot Version: §9" + Bukkit.getVersion());
							
						}
					}, 25L);
				}else{
					p.sendMessage(noPerm);
				}
			}
		}else {
			Bukkit.getConsoleSender().sendMessage(noPlayer);
		}
		
		return true;
	}

}
