/*
 * Unmutes an online player by name, in the same steps as the mute command: it checks arguments,
 * then permission, resolves the target, refuses the sender's own name, removes the target's UUID
 * through the muted-players file and tells both sides. Console senders get the configured
 * no-player message.
 */
package Commands;

import Files.MutedPlayersFile;

import Main.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class UnmuteCMD implements CommandExecutor{

	private Main pl;
	
	public UnmuteCMD(Main main) {
		this.pl = main;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {

		String noPlayer = pl.getConfig().getString("Messages.NoPlayer").replace("&", "§");
		
		if(sender instanceof Player) {
			Player p = (Player) sender;
			
			// The self-target reply reuses the CantMuteYourself message, so there is no separate
			// text for unmuting oneself.
			String noPerm = pl.getConfig().getString("Messages.NoPermissions").replace("&", "§"), 
					notOnline = pl.getConfig().getString("Messages.PlayerNotOnline").replace("&", "§"),
					targetYou = pl.getConfig().getString("Messages.CantMuteYourself").replace("&", "§");
			
			if(args.length == 0) {
				p.sendMessage("§cSyntax Error. Not enough arguments.");
			}else if(p.hasPermission("EasyChat.UnMute")) {
				
				// Only online players can be found this way, so a muted player who has logged off
				// cannot be unmuted with this command.
				Player target = Bukkit.getPlayer(args[0]);
				
				if(target == null) {
					p.sendMessage(notOnline);
				}else if(target == p){	
					p.sendMessage(targetYou);
				}else {
					
					String unmutedsuccess = pl.getConfig().getString("Messages.UnMutedSuccessfully").replace("[Target]", target.getName()).replace("&", "§");
					String youwereunmuted = pl.getConfig().getString("Messages.YouWereUnMuted").replace("[Player]", p.getName()).replace("&", "§");
					
					MutedPlayersFile.unMute(target.getUniqueId());
					p.sendMessage(unmutedsuccess);
					target.sendMessage(youwereunmuted);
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
