/*
 * Replaces the server's join and quit broadcasts with config templates when
 * Config.CustomJoinMessages is true, putting the player's name in place of [Player] and turning &
 * into §.
 */
package Listener;

import Main.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class JoinListener implements Listener {

	
	private Main pl;
	
	public JoinListener(Main main) {
		this.pl = main;
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		
		// The template is read and formatted before the toggle is checked, so Messages.JoinMessage
		// must resolve to a string even when custom messages are off.
		String JoinMsg = pl.getConfig().getString("Messages.JoinMessage").replace("[Player]", p.getName()).replace("&", "§");
		
		if(pl.getConfig().getBoolean("Config.CustomJoinMessages")) {
			e.setJoinMessage(JoinMsg);
		}
	}
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		
		String QuitMsg = pl.getConfig().getString("Messages.QuitMessage").replace("[Player]", p.getName()).replace("&", "§");
		
		// Quit messages follow the same CustomJoinMessages key as join messages.
		if(pl.getConfig().getBoolean("Config.CustomJoinMessages")) {
			e.setQuitMessage(QuitMsg);
		}
	}
	
}
