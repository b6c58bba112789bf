/*
 * Relays a staff-chat message: for a sender with EasyChat.Staff.Use, all arguments are joined into
 * one text and sent through the configured template to each online player holding
 * EasyChat.Staff.See. The sender only sees it if they also hold that permission.
 */
package Commands;

import Main.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StaffChatCMD implements CommandExecutor{

	private Main pl;
	
	public StaffChatCMD(Main main) {
		this.pl = main;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {

		String noPlayer = pl.getConfig().getString("Messages.NoPlayer").replace("&", "§");
		String noPerm = pl.getConfig().getString("Messages.NoPermissions").replace("&", "§");
		
		if(sender instanceof Player) {
			Player p = (Player) sender;
			
			if(args.length == 0) {
				p.sendMessage("§cSyntax Error. Not enough arguments.");
			}else {
				
				// "[Player]" is filled once here, while "[MSG]" is filled per recipient below; for
				// example "/sc hi all" yields "hi all " with a trailing space.
				String StaffMsg = pl.getConfig().getString("Messages.StaffNotifyMessage").replace("[Player]", p.getName()).replace("&", "§");
				
				StringBuilder msg = new StringBuilder();
				
				if(p.hasPermission("EasyChat.Staff.Use")) {
					for(int i = 0; i < args.length; i++) {
                    msg.append(args[i]).append(" ");
					}
					
					for(Player staffs : Bukkit.getOnlinePlayers()) {
						if(staffs.hasPermission("EasyChat.Staff.See")) {
							staffs.sendMessage(StaffMsg.replace("[MSG]", msg));
						}
					}
				}else {
					p.sendMessage(noPerm);
				}
			}
		}else {
			Bukkit.getConsoleSender().sendMessage(noPlayer);
		}
		return true;
	}

}
