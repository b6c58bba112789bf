import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;

/**
 * Runs the plugin as a server does: the stand-in server loads it from target/classes through its
 * plugin.yml, and each step is a console line. Tests run in target/test-run, so the plugin's data
 * folder is target/test-run/plugins/EasyChat.
 */
abstract class ServerTest {
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private Server server;

	@BeforeEach
	void removeDataFolder() throws IOException {
		// Deepest paths are deleted first, since File.delete only removes a folder once it is
		// empty.
		if (new File("plugins").exists()) {
			try (Stream<Path> files = Files.walk(Paths.get("plugins"))) {
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
	}

	void start(String... lines) throws Exception {
		server = new Server(new PrintStream(printed, true, "UTF-8"));
		// Seen from target/test-run, this is target/classes.
		server.load(new File("../classes"));
		run(lines);
	}

	void run(String... lines) {
		for (String line : lines) {
			server.run(line);
		}
	}

	/** What the server printed since the last call. */
	String out() {
		String text = new String(printed.toByteArray(), StandardCharsets.UTF_8);
		// Clearing the buffer means the next call sees only newer output.
		printed.reset();
		return text;
	}

	/** Writes a file into the plugin's data folder. */
	static void write(String name, String text) throws IOException {
		Files.createDirectories(Paths.get("plugins/EasyChat"));
		Files.write(Paths.get("plugins/EasyChat", name), text.getBytes(StandardCharsets.UTF_8));
	}

	static int count(String text, String part) {
		// Limit -1 keeps trailing empty pieces, so a match at the very end counts: "a,b," split on
		// "," gives 3 pieces, 2 matches.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}
}
