/*
 * Drives the plugin's commands through the server's console lines and checks what each receiver
 * was sent, from help, reload and version through chat clearing, staff chat, maintenance and
 * muting. Each out() call drains the printed text, so an assertion sees only what the steps since
 * the previous call produced, and a bare out() throws away join messages. A restart is stop
 * followed by start: ops live only in the running server and must be set again, while files in the
 * data folder last until the next test begins.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CommandsTest extends ServerTest {
	static final String NO_PERMISSION = "§cYou do not have permission to do that.";
	static final String SYNTAX_ERROR = "§cSyntax Error. Not enough arguments.";

	@Test
	void easychatShowsHelpReloadsFilesAndTellsVersionLater() throws Exception {
		// Bob is neither op nor granted anything, so his reload is refused; the mute set here is
		// undone later by reloading an emptied mute file.
		start("op Admin", "join Admin", "join Bob", "chat Admin /easychat", "chat Admin /mute Bob", "chat Bob /easychat reload");
		String out = out();
		assertTrue(out.contains("[Admin]   §3»§e» §3§lEasy§3Chat §bby SampleAuthor §e«§3«"));
		assertTrue(out.contains("[Bob] " + NO_PERMISSION));

		write("config.yml", "Messages:\n  NoPermissions: Nope.\n");
		write("MutedPlayers.yml", "");
		// Reload rereads both files written above, so Bob's refusal uses the new no-permission
		// text and his chat goes through with the reloaded mute list empty.
		run("chat Admin /easychat reload", "chat Bob /easychat version", "chat Bob hello");
		out = out();
		assertTrue(out.contains("[Admin] §aThe config was reloaded."));
		assertTrue(out.contains("[Bob] Nope."));
		assertTrue(out.contains("[Admin] §8") && out.contains("§7Bob: §fhello"));

		// Version answers at once with a waiting line, and the rest comes later; run never runs
		// due tasks, so they run only when stop flushes them, which is why the details appear
		// after stop.
		run("chat Admin /easychat version");
		assertTrue(out().endsWith("[Admin] §7§oWait a Moment...\n"));
		run("stop");
		out = out();
		assertTrue(out.contains("[Admin] §7Plugin Version: §91.0\n[Admin] §7Plugin Author: §9[SampleAuthor]\n"));
		assertTrue(out.contains("[Admin] §7Server Bukkit/Spigot Version: §9stand-in 1.0"));
	}

	@Test
	void chatclearClearsOwnChatWorldOrEveryone() throws Exception {
		start("join Ann", "join Ben", "join Cid nether", "grant Ann EasyChat.ChatClearSelf", "grant Ann EasyChat.ClearChatWorld", "grant Ben EasyChat.ChatClearGlobal");
		out();
		run("chat Ann /cc");
		String out = out();
		// Clearing sends 150 empty lines to each affected receiver before the notice, so counting
		// them shows who was reached.
		assertEquals(150, count(out, "[Ann] \n"));
		assertTrue(out.endsWith("[Ann] §eYour chat was cleared.\n"));
		assertFalse(out.contains("[Ben]"));

		run("chat Ann /chatclear world");
		out = out();
		assertEquals(150, count(out, "[Ben] \n"));
		assertTrue(out.contains("[Ben] §eThe chat of this world was cleared by Ann."));
		assertFalse(out.contains("[Cid]"));

		run("chat Ben /cc global");
		out = out();
		assertEquals(150, count(out, "[Cid] \n"));
		assertTrue(out.contains("[Cid] §eThe chat was cleared by Ben."));

		// Cid has none of the three nodes and Ann lacks the global one, which gives three
		// refusals.
		run("chat Cid /cc", "chat Cid /cc world", "chat Ann /cc global");
		assertEquals(3, count(out(), NO_PERMISSION));
	}

	@Test
	void staffchatReachesOnlyWhoMaySeeIt() throws Exception {
		start("join Mod", "join Staff", "join User", "grant Mod EasyChat.Staff.Use", "grant Staff EasyChat.Staff.See");
		out();
		run("chat Mod /staffchat need help");
		// Mod may use staff chat but not see it, so only Staff receives the line, and the joined
		// arguments end in a space.
		assertEquals("[Staff] §8[§cStaff§8] §7Mod: §fneed help \n", out());

		run("chat User /staffchat hi", "chat Mod /staffchat");
		assertEquals("[User] " + NO_PERMISSION + "\n[Mod] " + SYNTAX_ERROR + "\n", out());
	}

	@Test
	void maintenanceKicksWhoIsNeitherOpNorWhitelistedOnceAndSurvivesRestart() throws Exception {
		// Admin is op and Friend is whitelisted, so turning maintenance on kicks only Guest, and
		// list shows the two who remain.
		start("op Admin", "whitelist Friend", "join Admin", "join Friend", "join Guest", "chat Admin /maintenance on", "list");
		String out = out();
		assertTrue(out.contains("[Admin] §cMaintenance is now on."));
		assertEquals(1, count(out, "kicked:"));
		assertTrue(out.contains("[Guest] kicked: §cThe server is now under maintenance.\n§7Please come back later."));
		assertTrue(out.endsWith("Admin in world as §6Group1 §7Admin\nFriend in world as §7Player §7Friend\n"));

		run("stop");
		// Maintenance stays on across the restart, so Guest is refused at login; once it is off,
		// Guest joins and Admin sees the join message.
		start("join Guest", "op Admin", "join Admin", "chat Admin /maintenance off", "join Guest");
		out = out();
		assertTrue(out.contains("[Guest] refused:"));
		assertTrue(out.contains("[Admin] §aMaintenance is now off.\n[Admin] §a+ §7Guest"));
	}

	@Test
	void muteSilencesTargetAcrossRestartAndReload() throws Exception {
		start("op Admin", "join Admin", "join Bob", "chat Admin /mute Bob spam ads");
		String out = out();
		assertTrue(out.contains("[Admin] §aBob was muted. Reason: spam ads \n"));
		assertTrue(out.contains("[Bob] §cYou were muted by Admin. Reason: spam ads \n"));

		run("stop");
		start("op Admin", "join Admin", "join Bob");
		out();
		run("chat Bob hello", "chat Admin /easychat reload", "chat Bob hello");
		assertEquals("[Bob] §cYou are muted.\n[Admin] §aThe config was reloaded.\n[Bob] §cYou are muted.\n", out());
	}

	@Test
	void unmuteLetsTargetChatAgain() throws Exception {
		start("op Admin", "join Admin", "join Bob", "chat Admin /mute Bob", "chat Admin /unmute Bob", "chat Bob hello");
		String out = out();
		assertTrue(out.contains("[Admin] §aBob was unmuted.\n[Bob] §aYou were unmuted by Admin.\n"));
		assertTrue(out.contains("§7Bob: §fhello"));
	}

	@Test
	void muteAndUnmuteRefuseMissingOfflineOrOwnTargetAndPlayersWithoutNode() throws Exception {
		start("op Admin", "join Admin", "join Bob");
		// Both commands give the same four answers in turn: no target, an offline name, the
		// sender's own name, and a sender without the node.
		for (String command : new String[] { "mute", "unmute" }) {
			out();
			run("chat Admin /" + command, "chat Admin /" + command + " Nobody", "chat Admin /" + command + " Admin", "chat Bob /" + command + " Admin");
			assertEquals("[Admin] " + SYNTAX_ERROR + "\n[Admin] §cThat player is not online.\n[Admin] §cYou cannot mute yourself.\n[Bob] "
					+ NO_PERMISSION + "\n", out());
		}
	}
}
