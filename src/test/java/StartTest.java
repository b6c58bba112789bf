/*
 * Starts the plugin from plugin.yml with maintenance already saved as on, then checks the enable
 * banner, that six console command lines are refused as player-only, the usage hint for
 * maintenance without on or off, the maintenance MOTD, and that config.yml gets written.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

class StartTest extends ServerTest {
	@Test
	void startEnablesPluginFromPluginYml() throws Exception {
		write("MutedPlayers.yml", "Maintenance: true\n");
		start("easychat", "chatclear", "cc", "staffchat x", "mute x", "unmute x", "op Op", "join Op", "chat Op /maintenance", "ping");
		String out = out();
		assertTrue(out.contains("[console] §eEasyChat §8[§5v1.0§8] §2activated!"));
		assertEquals(6, count(out, "[console] §cOnly players can use this command."));
		assertTrue(out.contains("[Op] §cSyntax Error. Not enough arguments. Use /maintenance on/off"));
		assertTrue(out.contains("MOTD: §cUnder maintenance\n§7Back soon | max slots: 0"));
		assertTrue(new File("plugins/EasyChat/config.yml").exists());
	}
}
