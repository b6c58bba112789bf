/*
 * Sets each joining player's name in the tab list from a configurable format and a prefix chosen
 * by permission. On every join it reads twenty group prefixes, a default prefix and the format
 * from the config of the Main instance passed in, turning each & into the § colour marker. When
 * Config.PrefixesInTablist is true, the first EasyChat.GroupN permission the player holds, checked
 * from 1 to 20, picks the prefix. A player with none of them gets Prefixes.Default. Config is read
 * afresh at each join, so values reloaded into the plugin's config apply to later joins without
 * registering the listener again.
 */
package Listener;

import Main.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class TablistListener
implements Listener {
    /**
     * Plugin instance whose configuration is read on every join; set once by the constructor and
     * never replaced.
     */
    private Main pl;

    public TablistListener(Main main) {
        this.pl = main;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        // Every Prefixes key must be present, because replace is called directly on what getString
        // returns; all twenty-one prefixes and the format are read even when the tab list option
        // is off.
        String g1 = this.pl.getConfig().getString("Prefixes.Group1").replace("&", "\u00a7");
        String g2 = this.pl.getConfig().getString("Prefixes.Group2").replace("&", "\u00a7");
        String g3 = this.pl.getConfig().getString("Prefixes.Group3").replace("&", "\u00a7");
        String g4 = this.pl.getConfig().getString("Prefixes.Group4").replace("&", "\u00a7");
        String g5 = this.pl.getConfig().getString("Prefixes.Group5").replace("&", "\u00a7");
        String g6 = this.pl.getConfig().getString("Prefixes.Group6").replace("&", "\u00a7");
        String g7 = this.pl.getConfig().getString("Prefixes.Group7").replace("&", "\u00a7");
        String g8 = this.pl.getConfig().getString("Prefixes.Group8").replace("&", "\u00a7");
        String g9 = this.pl.getConfig().getString("Prefixes.Group9").replace("&", "\u00a7");
        String g10 = this.pl.getConfig().getString("Prefixes.Group10").replace("&", "\u00a7");
        String g11 = this.pl.getConfig().getString("Prefixes.Group11").replace("&", "\u00a7");
        String g12 = this.pl.getConfig().getString("Prefixes.Group12").replace("&", "\u00a7");
        String g13 = this.pl.getConfig().getString("Prefixes.Group13").replace("&", "\u00a7");
        String g14 = this.pl.getConfig().getString("Prefixes.Group14").replace("&", "\u00a7");
        String g15 = this.pl.getConfig().getString("Prefixes.Group15").replace("&", "\u00a7");
        String g16 = this.pl.getConfig().getString("Prefixes.Group16").replace("&", "\u00a7");
        String g17 = this.pl.getConfig().getString("Prefixes.Group17").replace("&", "\u00a7");
        String g18 = this.pl.getConfig().getString("Prefixes.Group18").replace("&", "\u00a7");
        String g19 = this.pl.getConfig().getString("Prefixes.Group19").replace("&", "\u00a7");
        String g20 = this.pl.getConfig().getString("Prefixes.Group20").replace("&", "\u00a7");
        String def = this.pl.getConfig().getString("Prefixes.Default").replace("&", "\u00a7");
        // [Player] is filled before & is converted and [Prefix] after, for example format
        // "&7[Prefix] &f[Player]" for player Alex becomes "&7[Prefix] &fAlex", then "§7[Prefix]
        // §fAlex", and with a Group3 prefix of "&cMod" (already "§cMod") ends as "§7§cMod §fAlex".
        String tabPrefix = this.pl.getConfig().getString("Config.PrefixesInTablistFormat").replace("[Player]", p.getName()).replace("&", "\u00a7");
        // When this flag is false the handler changes nothing, so the player keeps whatever list
        // name the server gave them.
        if (this.pl.getConfig().getBoolean("Config.PrefixesInTablist")) {
            // The order of this chain sets priority: a player holding both EasyChat.Group2 and
            // EasyChat.Group5 gets the Group2 prefix, because the first matching permission ends
            // the checks.
            if (p.hasPermission("EasyChat.Group1")) {
                // The prefix text was converted on its own line above, so any colour codes it
                // carries arrive as § codes and are not converted a second time.
                String prefix = tabPrefix.replace("[Prefix]", g1);
                p.setPlayerListName(prefix);
            } else if (p.hasPermission("EasyChat.Group2")) {
                String prefix = tabPrefix.replace("[Prefix]", g2);
                p.setPlayerListName(prefix);
            } else if (p.hasPermission("EasyChat.Group3")) {
                String prefix = tabPrefix.replace("[Prefix]", g3);
                p.setPlayerListName(prefix);
            } else if (p.hasPermission("EasyChat.Group4")) {
                String prefix = tabPrefix.replace("[Prefix]", g4);
                p.setPlayerListName(prefix);
            } else if (p.hasPermission("EasyChat.Group5")) {
                String prefix = tabPrefix.replace("[Prefix]", g5);
                p.setPlayerListName(prefix);
            } else if (p.hasPermission("EasyChat.Group6")) {
                String prefix = tabPrefix.replace("[Prefix]", g6);
                p.setPlayerListName(prefix);
            } else if (p.hasPermission("EasyChat.Group7")) {
                String prefix = tabPrefix.replace("[Prefix]", g7);
                p.setPlayerListName(prefix);
            } else if (p.hasPermission("EasyChat.Group8")) {
                String prefix = tabPrefix.replace("[Prefix]", g8);
                p.setPlayerListName(prefix);
            } else if (p.hasPermission("EasyChat.Group9")) {
                String prefix = tabPrefix.replace("[Prefix]", g9);
                p.setPlayerListName(prefix);
            } else if (p.hasPermission("EasyChat.Group10")) {
                String prefix = tabPrefix.replace("[Prefix]", g10);
                p.setPlayerListName(prefix);
            } else if (p.hasPermission("EasyChat.Group11")) {
                String prefix = tabPrefix.replace("[Prefix]", g11);
                p.setPlayerListName(prefix);
            } else if (p.hasPermission("EasyChat.Group12")) {
                String prefix = tabPrefix.replace("[Prefix]", g12);
                p.setPlayerListName(prefix);
            } else if (p.hasPermission("EasyChat.Group13")) {
                String prefix = tabPrefix.replace("[Prefix]", g13);
                p.setPlayerListName(prefix);
            } else if (p.hasPermission("EasyChat.Group14")) {
                String prefix = tabPrefix.replace("[Prefix]", g14);
                p.setPlayerListName(prefix);
            } else if (p.hasPermission("EasyChat.Group15")) {
                String prefix = tabPrefix.replace("[Prefix]", g15);
                p.setPlayerListName(prefix);
            } else if (p.hasPermission("EasyChat.Group16")) {
                String prefix = tabPrefix.replace("[Prefix]", g16);
                p.setPlayerListName(prefix);
            } else if (p.hasPermission("EasyChat.Group17")) {
                String prefix = tabPrefix.replace("[Prefix]", g17);
                p.setPlayerListName(prefix);
            } else if (p.hasPermission("EasyChat.Group18")) {
                String prefix = tabPrefix.replace("[Prefix]", g18);
                p.setPlayerListName(prefix);
            } else if (p.hasPermission("EasyChat.Group19")) {
                String prefix = tabPrefix.replace("[Prefix]", g19);
                p.setPlayerListName(prefix);
            } else if (p.hasPermission("EasyChat.Group20")) {
                String prefix = tabPrefix.replace("[Prefix]", g20);
                p.setPlayerListName(prefix);
            } else {
                // Reached only when none of the twenty group permissions is held, so
                // Prefixes.Default fills the [Prefix] slot.
                String prefix = tabPrefix.replace("[Prefix]", def);
                p.setPlayerListName(prefix);
            }
        }
    }
}
