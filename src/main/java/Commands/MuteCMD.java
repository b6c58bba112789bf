/*
 * Mutes an online player by name. It checks the sender's permission, resolves the target, rejects
 * self-muting, records the target's UUID through the muted-players file and tells both sides, with
 * an optional reason. Console senders get the configured no-player message.
 */
package Commands;

import Files.MutedPlayersFile;

import Main.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MuteCMD implements CommandExecutor{

	private Main pl;
	public MuteCMD(Main main) {
		this.pl = main;
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {

		String noPlayer = pl.getConfig().getString("Messages.NoPlayer").replace("&", "§");
		
		if(sender instanceof Player) {
			Player p = (Player) sender;
			
			String noPerm = pl.getConfig().getString("Messages.NoPermissions").replace("&", "§"), 
					notOnline = pl.getConfig().getString("Messages.PlayerNotOnline").replace("&", "§"),
					targetYou = pl.getConfig().getString("Messages.CantMuteYourself").replace("&", "§");
			// The argument count is checked before the permission, so a sender without permission
			// who gives no name sees the syntax error.
			if(args.length == 0) {
				p.sendMessage("§cSyntax Error. Not enough arguments.");
			}else if(p.hasPermission("EasyChat.Mute")) {
				
				Player target = Bukkit.getPlayer(args[0]);
				
				if(target == null) {
					p.sendMessage(notOnline);
				}else {
					if(target != p) {
						
						StringBuilder msg = new StringBuilder();
						// Every word after the name becomes the reason, each followed by a space,
						// so "/mute Steve spam links" gives "spam links " and a bare name gives an
						// empty reason.
						for(int i = 1; i < args.length; i++) {
							msg.append(args[i]).append(" ");
						}
						
						String mutedsuccess = pl.getConfig().getString("Messages.MutedSuccessfully").replace("[Target]", target.getName()).replace("[Reason]", msg).replace("&", "§");
						String youweremuted = pl.getConfig().getString("Messages.YouWereMuted").replace("[Player]", p.getName()).replace("[Reason]", msg).replace("&", "§");
						
						MutedPlayersFile.mute(target.getUniqueId());

						p.sendMessage(mutedsuccess);
						target.sendMessage(youweremuted);
					}else {
						p.sendMessage(targetYou);
					}
				}
			}else {
				p.sendMessage(noPerm);
			}
		}else {
			Bukkit.getConsoleSender().sendMessage(noPlayer);
		}
	
		return true;
	}

}
