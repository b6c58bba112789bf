/*
 * Handles a chat-clear command for players: with no argument it clears the sender's own chat, with
 * "global" it clears everyone's, and with "world" it clears each player in the sender's world,
 * each behind its own permission. Clearing sends 150 empty lines, then a configured notice where
 * "&" becomes the "§" colour prefix and "[Player]" is filled with the sender's name. Console
 * senders only get the configured no-player message.
 */
package Commands;

import Main.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ChatClearCMD implements CommandExecutor{

	private Main pl;
	
	public ChatClearCMD(Main main) {
		this.pl = main;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {
			
		String noPlayer = pl.getConfig().getString("Messages.NoPlayer").replace("&", "§");
		String noPerm = pl.getConfig().getString("Messages.NoPermissions").replace("&", "§");
		
		if(sender instanceof Player) {
			Player p = (Player) sender;
			// All three notices are built up front, before any argument or permission check.
			String GlobalCC = pl.getConfig().getString("Messages.ChatClearGlobal").replace("[Player]", p.getName()).replace("&", "§"),
					WorldCC = pl.getConfig().getString("Messages.ChatClearWorld").replace("[Player]", p.getName()).replace("&", "§"),
					PlayerCC = pl.getConfig().getString("Messages.ChatClearPlayer").replace("&", "§");
			
			
			if(args.length == 0) {
				if(p.hasPermission("EasyChat.ChatClearSelf")) {
					// Blank lines scroll earlier messages out of view, and the notice is sent last
					// so it stays visible.
					for(int i = 0; i < 150; i++ ) {
						p.sendMessage("");
					}
						
					p.sendMessage(PlayerCC);
				}else {
					p.sendMessage(noPerm);
				}
			}
				
			if(args.length == 1) {
				if(args[0].equalsIgnoreCase("global")) {
					if(p.hasPermission("EasyChat.ChatClearGlobal")) {
						for(int i = 0; i < 150; i++ ) {
							Bukkit.broadcastMessage("");
						}
							
						Bukkit.broadcastMessage(GlobalCC);
					}else {
						p.sendMessage(noPerm);
					}
				}
					
				if(args[0].equalsIgnoreCase("world")) {
					if(p.hasPermission("EasyChat.ClearChatWorld")) {
						for(Player all : p.getWorld().getPlayers()) {
							for(int i = 0; i < 150; i++ ) {
								all.sendMessage("");
							}
							
							all.sendMessage(WorldCC);
						}
					}else {
						p.sendMessage(noPerm);
					}
				}
			}
		}else {
			Bukkit.getConsoleSender().sendMessage(noPlayer);
		}
		
		return true;
	}

}
