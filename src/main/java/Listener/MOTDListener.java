/*
 * Rewrites the server-list MOTD and shown slot count from config, and turns away logins while the
 * plugin's maintenance flag is set. A login passes maintenance if its name matches a whitelisted
 * name, ignoring case, or is an operator.
 */
package Listener;

import Main.Main;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.server.ServerListPingEvent;

public class MOTDListener implements Listener {

	private Main pl;
	
	public MOTDListener(Main main) {
		this.pl = main;
	}
	
	@EventHandler
	public void onServerListPing(ServerListPingEvent e) {
		
		if(pl.getConfig().getBoolean("Config.CustomMOTDs")) {
			// A full server shows the "MOTDs.Full" MOTD and slot count, any other server the
			// "MOTDs.Default" ones.
			if(Bukkit.getOnlinePlayers().size() == Bukkit.getMaxPlayers()) {
				String FullMOTD = pl.getConfig().getString("MOTDs.Full.MOTD").replace("[NewLine]", "\n").replace("&", "§");
				// Only the number shown in the list changes; with 20 of 20 online and MaxSlots 25,
				// the list shows 20/25.
				int FullSlots = pl.getConfig().getInt("MOTDs.Full.MaxSlots");
				e.setMaxPlayers(FullSlots);
				e.setMotd(FullMOTD);
			} else {
				String DefMOTD = pl.getConfig().getString("MOTDs.Default.MOTD").replace("[NewLine]", "\n").replace("&", "§");
				int DefSlots = pl.getConfig().getInt("MOTDs.Default.MaxSlots");
				e.setMaxPlayers(DefSlots);
				e.setMotd(DefMOTD);
			}
		}
		
		// Checked after, and apart from, CustomMOTDs, so with both on the maintenance MOTD and
		// slot count overwrite those just set.
		if(pl.maintenance == true) {
			if(pl.getConfig().getBoolean("Config.CustomMaintenanceMOTD")) {
				String MaintenanceMOTD = pl.getConfig().getString("MOTDs.Maintenance.MOTD").replace("[NewLine]", "\n").replace("&", "§");
				int MaintenanceSlots = pl.getConfig().getInt("MOTDs.Maintenance.MaxSlots");
				e.setMaxPlayers(MaintenanceSlots);
				e.setMotd(MaintenanceMOTD);
				}
			}	
	}
	
	@EventHandler
	public void onLogin(AsyncPlayerPreLoginEvent e) {
		if(pl.maintenance == true) {
			for (OfflinePlayer whitelisted : Bukkit.getWhitelistedPlayers()) {
				if (e.getName().equalsIgnoreCase(whitelisted.getName())) {
					return;
				}
			}
			// Anyone not whitelisted and not an operator is refused before entering, with
			// [NewLine] turned into line breaks in the kick text.
			if (!Bukkit.getOfflinePlayer(e.getName()).isOp()) {
				String kickMsg = pl.getConfig().getString("Messages.MaintenanceEnterMessage").replace("[NewLine]", "\n").replace("&", "§");
				e.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER, kickMsg);
			}
		}
	}
}
