/*
 * Checks the plugin's listeners through the same console-driven server: chat formatting, per-world
 * chat, tablist names, join and quit messages, the ping MOTD and logins during maintenance.
 * Several tests write config.yml or MutedPlayers.yml before a start, so the plugin loads those
 * settings when it is enabled.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ListenersTest extends ServerTest {
	@Test
	void globalChatReachesEveryoneWithLowestGroupPrefix() throws Exception {
		// Ann holds two group nodes and gets the prefix of the lower number, while Ben has none
		// and gets the Player default; in the nether he still receives Ann's line because chat is
		// global by default.
		start("join Ann", "join Ben nether", "grant Ann EasyChat.Group7", "grant Ann EasyChat.Group3");
		out();
		run("chat Ann hi &lthere", "chat Ben yo");
		String out = out();
		assertTrue(out.matches("(?s)\\[Ann\\] §8\\d\\d:\\d\\d:\\d\\d §6Group3 §7Ann: §fhi §lthere\n\\[Ben\\] §8\\d\\d:\\d\\d:\\d\\d §6Group3 .*"), out);
		assertTrue(out.contains("§7Player §7Ben: §fyo"));
	}

	@Test
	void perWorldChatStaysInWorldUnlessGlobalPrefix() throws Exception {
		write("config.yml", "Config:\n  GlobalChat: false\n");
		start("join Ann", "join Amy", "join Ben nether");
		out();
		// With GlobalChat off, a plain line stays in the sender's world, while a leading @ is
		// stripped and the rest goes to every world.
		run("chat Ann hello", "chat Ann @to all");
		String out = out();
		assertTrue(out.contains("[Amy] §8world §7Player §7Ann: §fhello"));
		assertFalse(out.contains("[Ben] §8world §7Player §7Ann: §fhello"));
		assertTrue(out.contains("[Ben] §8world §7Player §7Ann: §fto all"));
	}

	@Test
	void tablistNameGetsGroupPrefixOnlyWhenSwitchedOn() throws Exception {
		// Granting the node before Ann joins puts the group prefix in her list name; Ben has no
		// group and gets the Player default.
		start("grant Ann EasyChat.Group2", "join Ann", "join Ben");
		out();
		run("list", "stop");
		assertTrue(out().startsWith("Ann in world as §6Group2 §7Ann\nBen in world as §7Player §7Ben\n"));

		write("config.yml", "Config:\n  PrefixesInTablist: false\n");
		start("join Ann");
		out();
		run("list");
		assertEquals("Ann in world as Ann\n", out());
	}

	@Test
	void joinAndQuitMessagesFollowTheirSwitch() throws Exception {
		start("join Ann", "leave Ann", "stop");
		String out = out();
		assertTrue(out.contains("[console] §a+ §7Ann\n[console] §c- §7Ann\n"));

		write("config.yml", "Config:\n  CustomJoinMessages: false\n");
		start("join Ann", "leave Ann");
		assertTrue(out().contains("[console] §eAnn joined the game\n[console] §eAnn left the game\n"));
	}

	@Test
	void pingShowsCustomMotdUntilMaintenanceOverridesIt() throws Exception {
		start("ping");
		assertTrue(out().contains("MOTD: §6A chat server\n§7Welcome! | max slots: 50\n"));
		run("op Admin", "join Admin", "chat Admin /maintenance on", "ping");
		assertTrue(out().contains("MOTD: §cUnder maintenance\n§7Back soon | max slots: 0\n"));
	}

	@Test
	void maintenanceLetsInOnlyWhitelistedOrOp() throws Exception {
		write("MutedPlayers.yml", "Maintenance: true\n");
		// The whitelist entry is in capitals yet admits Friend, because whitelist names are
		// compared ignoring case; Guest is refused at login with a text other than the kick
		// message.
		start("whitelist FRIEND", "op Admin", "join Friend", "join Admin", "join Guest");
		String out = out();
		assertTrue(out.contains("[console] §a+ §7Friend"));
		assertTrue(out.contains("[console] §a+ §7Admin"));
		assertTrue(out.endsWith("[Guest] refused: §cThe server is under maintenance.\n§7Please come back later.\n"));
	}
}
