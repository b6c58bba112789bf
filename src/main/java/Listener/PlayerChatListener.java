/*
 * Replaces normal chat delivery with formatted lines built from config templates. Each chat event
 * is cancelled, a format is filled with time, world, player name and text, and a prefix chosen
 * from twenty permission groups is put in. A muted player, as recorded by MutedPlayersFile, gets
 * only a notice back. With Config.GlobalChat on, every line goes to the whole server; otherwise
 * lines reach only the sender's world unless they start with the configured global prefix, which
 * sends them server-wide with that prefix removed.
 */
package Listener;

import Files.MutedPlayersFile;

import Main.Main;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Holds the plugin so each event reads the configuration anew; nothing is cached between messages.
 */
public class PlayerChatListener implements Listener {

	private Main pl;
	
	public PlayerChatListener(Main main) {
		this.pl = main;
	}
	
	/**
	 * Runs for every chat line and builds all output text from config on each call.
	 */
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent e) {
		// Cancelling stops the server's own chat broadcast, so the only output is what this method
		// sends below, and a muted player's line reaches no one.
		e.setCancelled(true);
		Player p = e.getPlayer();
		String msg = e.getMessage();
		// All twenty-one prefix keys are read up front though only one is used; each must resolve
		// to a string, since replace on null throws and, the event being cancelled already, the
		// line is then lost.
		String g1 = pl.getConfig().getString("Prefixes.Group1").replace("&", "§");
		String g2 = pl.getConfig().getString("Prefixes.Group2").replace("&", "§");
		String g3 = pl.getConfig().getString("Prefixes.Group3").replace("&", "§");
		String g4 = pl.getConfig().getString("Prefixes.Group4").replace("&", "§");
		String g5 = pl.getConfig().getString("Prefixes.Group5").replace("&", "§");
		String g6 = pl.getConfig().getString("Prefixes.Group6").replace("&", "§");
		String g7 = pl.getConfig().getString("Prefixes.Group7").replace("&", "§");
		String g8 = pl.getConfig().getString("Prefixes.Group8").replace("&", "§");
		String g9 = pl.getConfig().getString("Prefixes.Group9").replace("&", "§");
		String g10 = pl.getConfig().getString("Prefixes.Group10").replace("&", "§");
		String g11 = pl.getConfig().getString("Prefixes.Group11").replace("&", "§");
		String g12 = pl.getConfig().getString("Prefixes.Group12").replace("&", "§");
		String g13 = pl.getConfig().getString("Prefixes.Group13").replace("&", "§");
		String g14 = pl.getConfig().getString("Prefixes.Group14").replace("&", "§");
		String g15 = pl.getConfig().getString("Prefixes.Group15").replace("&", "§");
		String g16 = pl.getConfig().getString("Prefixes.Group16").replace("&", "§");
		String g17 = pl.getConfig().getString("Prefixes.Group17").replace("&", "§");
		String g18 = pl.getConfig().getString("Prefixes.Group18").replace("&", "§");
		String g19 = pl.getConfig().getString("Prefixes.Group19").replace("&", "§");
		String g20 = pl.getConfig().getString("Prefixes.Group20").replace("&", "§");
		// Used for senders holding none of the twenty group permissions.
		String def = pl.getConfig().getString("Prefixes.Default").replace("&", "§");
		// Used as literal text both in the startsWith check and when stripped below.
		String globalPrefix = pl.getConfig().getString("Config.GlobalChatPrefix");
		// One timestamp serves both formats, so either output shows the same time.
		Date date = new Date();
		// HH gives a 24-hour clock; a line sent at 2:05:09 pm shows [Time] as 14:05:09.
		SimpleDateFormat dateformat = new SimpleDateFormat("HH:mm:ss");
		// Tokens are replaced in a fixed order: [Time], [World] and [Player] before [MSG], so
		// those tokens typed by the player stay as text, while the & to § pass runs after the
		// player's text is in, so an & the player types is converted too. [Prefix] is left for the
		// branches below.
		String globalmessage = (pl.getConfig().getString("Config.GolbalChatFormat").replace("[Time]", dateformat.format(date)).replace("[World]", p.getWorld().getName()).replace("[Player]", p.getName()).replace("[MSG]", msg).replace("&", "§"));
		// Same substitutions on the PerWorldChatFormat template; both strings are built on every
		// call though only one is sent.
		String worldmessage = (pl.getConfig().getString("Config.PerWorldChatFormat").replace("[Time]", dateformat.format(date)).replace("[World]", p.getWorld().getName()).replace("[Player]", p.getName()).replace("[MSG]", msg).replace("&", "§"));
		// getBoolean is false for a UUID with no entry, so a player never muted passes straight
		// through.
		if (!MutedPlayersFile.isMuted(p.getUniqueId())) {
			// On: every line goes to the whole server and the global prefix is not consulted.
			if (pl.getConfig().getBoolean("Config.GlobalChat")) {
				// Groups are tested from 1 to 20 and the first held permission wins, so a player
				// with both EasyChat.Group3 and EasyChat.Group7 gets g3.
				if (p.hasPermission("EasyChat.Group1")) {
					// [Prefix] is filled last, after the & pass, which is why each g value was
					// converted when read.
					String message = globalmessage.replace("[Prefix]", g1);
					Bukkit.broadcastMessage(message);
				} else if (p.hasPermission("EasyChat.Group2")) {
					String message = globalmessage.replace("[Prefix]", g2);
					Bukkit.broadcastMessage(message);
				} else if (p.hasPermission("EasyChat.Group3")) {
					String message = globalmessage.replace("[Prefix]", g3);
					Bukkit.broadcastMessage(message);
				} else if (p.hasPermission("EasyChat.Group4")) {
					String message = globalmessage.replace("[Prefix]", g4);
					Bukkit.broadcastMessage(message);
				} else if (p.hasPermission("EasyChat.Group5")) {
					String message = globalmessage.replace("[Prefix]", g5);
					Bukkit.broadcastMessage(message);
				} else if (p.hasPermission("EasyChat.Group6")) {
					String message = globalmessage.replace("[Prefix]", g6);
					Bukkit.broadcastMessage(message);
				} else if (p.hasPermission("EasyChat.Group7")) {
					String message = globalmessage.replace("[Prefix]", g7);
					Bukkit.broadcastMessage(message);
				} else if (p.hasPermission("EasyChat.Group8")) {
					String message = globalmessage.replace("[Prefix]", g8);
					Bukkit.broadcastMessage(message);
				} else if (p.hasPermission("EasyChat.Group9")) {
					String message = globalmessage.replace("[Prefix]", g9);
					Bukkit.broadcastMessage(message);
				} else if (p.hasPermission("EasyChat.Group10")) {
					String message = globalmessage.replace("[Prefix]", g10);
					Bukkit.broadcastMessage(message);
				} else if (p.hasPermission("EasyChat.Group11")) {
					String message = globalmessage.replace("[Prefix]", g11);
					Bukkit.broadcastMessage(message);
				} else if (p.hasPermission("EasyChat.Group12")) {
					String message = globalmessage.replace("[Prefix]", g12);
					Bukkit.broadcastMessage(message);
				} else if (p.hasPermission("EasyChat.Group13")) {
					String message = globalmessage.replace("[Prefix]", g13);
					Bukkit.broadcastMessage(message);
				} else if (p.hasPermission("EasyChat.Group14")) {
					String message = globalmessage.replace("[Prefix]", g14);
					Bukkit.broadcastMessage(message);
				} else if (p.hasPermission("EasyChat.Group15")) {
					String message = globalmessage.replace("[Prefix]", g15);
					Bukkit.broadcastMessage(message);
				} else if (p.hasPermission("EasyChat.Group16")) {
					String message = globalmessage.replace("[Prefix]", g16);
					Bukkit.broadcastMessage(message);
				} else if (p.hasPermission("EasyChat.Group17")) {
					String message = globalmessage.replace("[Prefix]", g17);
					Bukkit.broadcastMessage(message);
				} else if (p.hasPermission("EasyChat.Group18")) {
					String message = globalmessage.replace("[Prefix]", g18);
					Bukkit.broadcastMessage(message);
				} else if (p.hasPermission("EasyChat.Group19")) {
					String message = globalmessage.replace("[Prefix]", g19);
					Bukkit.broadcastMessage(message);
				} else if (p.hasPermission("EasyChat.Group20")) {
					// Last group checked; a sender holding none of the twenty falls to def.
					String message = globalmessage.replace("[Prefix]", g20);
					Bukkit.broadcastMessage(message);
				} else {
					String message = globalmessage.replace("[Prefix]", def);
					Bukkit.broadcastMessage(message);
				}
			} else {
				// Per-world mode: a line starting with the literal GlobalChatPrefix text goes to
				// everyone, still using the per-world format rather than GolbalChatFormat.
				if (msg.startsWith(globalPrefix)) {
					if (p.hasPermission("EasyChat.Group1")) {
						String message = worldmessage.replace("[Prefix]", g1);
						// replace strips every occurrence of the prefix from the finished line,
						// not just the leading one: with prefix !, format [Prefix] [Player]: [MSG]
						// and g1 §c[Admin], Steve in Group1 typing !hi! sends §c[Admin] Steve: hi.
						// Matching text in the format or prefix is stripped as well.
						Bukkit.broadcastMessage(message.replace(globalPrefix, ""));
					} else if (p.hasPermission("EasyChat.Group2")) {
						String message = worldmessage.replace("[Prefix]", g2);
						Bukkit.broadcastMessage(message.replace(globalPrefix, ""));
					} else if (p.hasPermission("EasyChat.Group3")) {
						String message = worldmessage.replace("[Prefix]", g3);
						Bukkit.broadcastMessage(message.replace(globalPrefix, ""));
					} else if (p.hasPermission("EasyChat.Group4")) {
						String message = worldmessage.replace("[Prefix]", g4);
						Bukkit.broadcastMessage(message.replace(globalPrefix, ""));
					} else if (p.hasPermission("EasyChat.Group5")) {
						String message = worldmessage.replace("[Prefix]", g5);
						Bukkit.broadcastMessage(message.replace(globalPrefix, ""));
					} else if (p.hasPermission("EasyChat.Group6")) {
						String message = worldmessage.replace("[Prefix]", g6);
						Bukkit.broadcastMessage(message.replace(globalPrefix, ""));
					} else if (p.hasPermission("EasyChat.Group7")) {
						String message = worldmessage.replace("[Prefix]", g7);
						Bukkit.broadcastMessage(message.replace(globalPrefix, ""));
					} else if (p.hasPermission("EasyChat.Group8")) {
						String message = worldmessage.replace("[Prefix]", g8);
						Bukkit.broadcastMessage(message.replace(globalPrefix, ""));
					} else if (p.hasPermission("EasyChat.Group9")) {
						String message = worldmessage.replace("[Prefix]", g9);
						Bukkit.broadcastMessage(message.replace(globalPrefix, ""));
					} else if (p.hasPermission("EasyChat.Group10")) {
						String message = worldmessage.replace("[Prefix]", g10);
						Bukkit.broadcastMessage(message.replace(globalPrefix, ""));
					} else if (p.hasPermission("EasyChat.Group11")) {
						String message = worldmessage.replace("[Prefix]", g11);
						Bukkit.broadcastMessage(message.replace(globalPrefix, ""));
					} else if (p.hasPermission("EasyChat.Group12")) {
						String message = worldmessage.replace("[Prefix]", g12);
						Bukkit.broadcastMessage(message.replace(globalPrefix, ""));
					} else if (p.hasPermission("EasyChat.Group13")) {
						String message = worldmessage.replace("[Prefix]", g13);
						Bukkit.broadcastMessage(message.replace(globalPrefix, ""));
					} else if (p.hasPermission("EasyChat.Group14")) {
						String message = worldmessage.replace("[Prefix]", g14);
						Bukkit.broadcastMessage(message.replace(globalPrefix, ""));
					} else if (p.hasPermission("EasyChat.Group15")) {
						String message = worldmessage.replace("[Prefix]", g15);
						Bukkit.broadcastMessage(message.replace(globalPrefix, ""));
					} else if (p.hasPermission("EasyChat.Group16")) {
						String message = worldmessage.replace("[Prefix]", g16);
						Bukkit.broadcastMessage(message.replace(globalPrefix, ""));
					} else if (p.hasPermission("EasyChat.Group17")) {
						String message = worldmessage.replace("[Prefix]", g17);
						Bukkit.broadcastMessage(message.replace(globalPrefix, ""));
					} else if (p.hasPermission("EasyChat.Group18")) {
						String message = worldmessage.replace("[Prefix]", g18);
						Bukkit.broadcastMessage(message.replace(globalPrefix, ""));
					} else if (p.hasPermission("EasyChat.Group19")) {
						String message = worldmessage.replace("[Prefix]", g19);
						Bukkit.broadcastMessage(message.replace(globalPrefix, ""));
					} else if (p.hasPermission("EasyChat.Group20")) {
						String message = worldmessage.replace("[Prefix]", g20);
						Bukkit.broadcastMessage(message.replace(globalPrefix, ""));
					} else {
						String message = worldmessage.replace("[Prefix]", def);
						// Default prefix for a sender holding no group permission, sent
						// server-wide.
						Bukkit.broadcastMessage(message.replace(globalPrefix, ""));
					}
				} else {
					// Without the prefix, the line goes only to players in the sender's world, one
					// sendMessage each; players in other worlds see nothing.
					for (Player all : p.getWorld().getPlayers()) {
						// The chain checks the sender, not the recipient, so it is run again for
						// each recipient and gives the same line each time.
						if (p.hasPermission("EasyChat.Group1")) {
							String message = worldmessage.replace("[Prefix]", g1);
							all.sendMessage(message);
						} else if (p.hasPermission("EasyChat.Group2")) {
							String message = worldmessage.replace("[Prefix]", g2);
							all.sendMessage(message);
						} else if (p.hasPermission("EasyChat.Group3")) {
							String message = worldmessage.replace("[Prefix]", g3);
							all.sendMessage(message);
						} else if (p.hasPermission("EasyChat.Group4")) {
							String message = worldmessage.replace("[Prefix]", g4);
							all.sendMessage(message);
						} else if (p.hasPermission("EasyChat.Group5")) {
							String message = worldmessage.replace("[Prefix]", g5);
							all.sendMessage(message);
						} else if (p.hasPermission("EasyChat.Group6")) {
							String message = worldmessage.replace("[Prefix]", g6);
							all.sendMessage(message);
						} else if (p.hasPermission("EasyChat.Group7")) {
							String message = worldmessage.replace("[Prefix]", g7);
							all.sendMessage(message);
						} else if (p.hasPermission("EasyChat.Group8")) {
							String message = worldmessage.replace("[Prefix]", g8);
							all.sendMessage(message);
						} else if (p.hasPermission("EasyChat.Group9")) {
							String message = worldmessage.replace("[Prefix]", g9);
							all.sendMessage(message);
						} else if (p.hasPermission("EasyChat.Group10")) {
							String message = worldmessage.replace("[Prefix]", g10);
							all.sendMessage(message);
						} else if (p.hasPermission("EasyChat.Group11")) {
							String message = worldmessage.replace("[Prefix]", g11);
							all.sendMessage(message);
						} else if (p.hasPermission("EasyChat.Group12")) {
							String message = worldmessage.replace("[Prefix]", g12);
							all.sendMessage(message);
						} else if (p.hasPermission("EasyChat.Group13")) {
							String message = worldmessage.replace("[Prefix]", g13);
							all.sendMessage(message);
						} else if (p.hasPermission("EasyChat.Group14")) {
							String message = worldmessage.replace("[Prefix]", g14);
							all.sendMessage(message);
						} else if (p.hasPermission("EasyChat.Group15")) {
							String message = worldmessage.replace("[Prefix]", g15);
							all.sendMessage(message);
						} else if (p.hasPermission("EasyChat.Group16")) {
							String message = worldmessage.replace("[Prefix]", g16);
							all.sendMessage(message);
						} else if (p.hasPermission("EasyChat.Group17")) {
							String message = worldmessage.replace("[Prefix]", g17);
							all.sendMessage(message);
						} else if (p.hasPermission("EasyChat.Group18")) {
							String message = worldmessage.replace("[Prefix]", g18);
							all.sendMessage(message);
						} else if (p.hasPermission("EasyChat.Group19")) {
							String message = worldmessage.replace("[Prefix]", g19);
							all.sendMessage(message);
						} else if (p.hasPermission("EasyChat.Group20")) {
							String message = worldmessage.replace("[Prefix]", g20);
							all.sendMessage(message);
						} else {
							// Default prefix for a sender with none of the group permissions, sent
							// to this recipient.
							String message = worldmessage.replace("[Prefix]", def);
							all.sendMessage(message);
						}
					}
				}
			}
		} else {
			// Only the muted sender gets this notice, and the key must resolve to a string like
			// the prefix keys.
			String muted = pl.getConfig().getString("Messages.YouAreMuted").replace("&", "§");
			p.sendMessage(muted);
		}
	}
}
