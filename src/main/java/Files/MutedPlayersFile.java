/*
 * Keeps a per-player muted flag in a YAML file, held in one static configuration shared by all
 * callers. mute and unMute write to disk at once, while isMuted only reads the copy in memory.
 */
package Files;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.UUID;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MutedPlayersFile {

	public static File file = new File("plugins/EasyChat", "MutedPlayers.yml");
	/**
	 * Loaded when the class is first used; a missing file yields an empty configuration, so every
	 * player reads as unmuted.
	 */
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	
	public static void saveFile() {
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void reload() {
		try {
			cfg.load(file);
		} catch(FileNotFoundException e) {
			e.printStackTrace();
			// Saving the in-memory data creates the file so the next load finds it.
			MutedPlayersFile.saveFile();
		} catch(IOException e) {
			e.printStackTrace();
		} catch(InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}
	
	public static void mute(UUID uuid) {
		cfg.set("MutedPlayers." + uuid + ".Muted", true);
		saveFile();
	}
	
	public static void unMute(UUID uuid) {
		// The entry stays in the file with false rather than being removed.
		cfg.set("MutedPlayers." + uuid + ".Muted", false);
		saveFile();
	}
	
	public static boolean isMuted(UUID uuid) {
		return cfg.getBoolean("MutedPlayers." + uuid + ".Muted");
	}	
}
