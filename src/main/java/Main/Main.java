/*
 * Plugin entry point that connects event listeners and command executors to this instance,
 * prepares config.yml and restores a maintenance flag when the plugin is enabled. Every listener
 * and command is given this object, so they share its configuration and its public maintenance
 * field.
 */
package Main;

import Commands.ChatClearCMD;
import Commands.EasyChatCMD;
import Commands.MaintenanceCMD;
import Commands.MuteCMD;
import Commands.StaffChatCMD;
import Commands.UnmuteCMD;

import Files.MutedPlayersFile;

import Listener.JoinListener;
import Listener.MOTDListener;
import Listener.PlayerChatListener;
import Listener.TablistListener;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main
extends JavaPlugin
implements Listener {
    /**
     * Shared flag that other code reads and changes through this instance; false until onEnable
     * loads the stored value.
     */
    public boolean maintenance = false;

    public void onEnable() {
        this.getServer().getPluginManager().registerEvents(new PlayerChatListener(this), this);
        this.getServer().getPluginManager().registerEvents(new TablistListener(this), this);
        this.getServer().getPluginManager().registerEvents(new JoinListener(this), this);
        this.getServer().getPluginManager().registerEvents(new MOTDListener(this), this);
        // getCommand looks commands up by name in plugin.yml; each of these six names must be
        // declared there, or the call returns null before setExecutor runs.
        this.getCommand("easychat").setExecutor(new EasyChatCMD(this));
        this.getCommand("chatclear").setExecutor(new ChatClearCMD(this));
        this.getCommand("staffchat").setExecutor(new StaffChatCMD(this));
        this.getCommand("maintenance").setExecutor(new MaintenanceCMD(this));
        this.getCommand("mute").setExecutor(new MuteCMD(this));
        this.getCommand("unmute").setExecutor(new UnmuteCMD(this));
        // Writes the bundled config.yml only when no file exists yet, then loadConfig merges any
        // missing default keys into the existing file.
        this.saveDefaultConfig();
        this.loadConfig();
        // An absent Maintenance key yields false; the value comes from the static configuration
        // held by MutedPlayersFile, not from config.yml.
        this.maintenance = MutedPlayersFile.cfg.get("Maintenance") != null ? MutedPlayersFile.cfg.getBoolean("Maintenance") : false;
        Bukkit.getConsoleSender().sendMessage("§eEasyChat §8[§5v" + this.getDescription().getVersion() + "§8] §2activated!");
    }

    public void onDisable() {
        Bukkit.getConsoleSender().sendMessage("§eEasyChat §2deactivated!");
    }

    public void loadConfig() {
        FileConfiguration cfg = this.getConfig();
        // copyDefaults(true) includes defaults from the jar's config in what is saved, so the
        // following saveConfig adds keys that the user's file lacks.
        cfg.options().copyDefaults(true);
        this.saveConfig();
    }
}
