// Stand-in for a Bukkit server, the host program, which is not rebuilt here: it loads one plugin
// from its plugin.yml, keeps the online players, runs their commands and chat through the plugin's
// executors and listeners, and prints each message as "[receiver] text". Its console reads lines:
//   join NAME [WORLD] | leave NAME | op NAME | whitelist NAME | grant NAME NODE
//   chat NAME TEXT (TEXT starting with / runs that command) | ping | list | stop
//   anything else: a command run by the console
package org.bukkit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileDescriptor;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** The console is the server itself, and so are its plugin manager and scheduler. */
public class Server implements CommandSender {
	final Set<String> ops = new HashSet<>();
	private final Set<String> whitelist = new LinkedHashSet<>();
	private final Map<String, Set<String>> granted = new HashMap<>();
	private final Map<String, Player> online = new LinkedHashMap<>();
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final List<Runnable> tasks = new ArrayList<>();
	private final List<Long> due = new ArrayList<>();
	private final PrintStream out;
	private JavaPlugin plugin;

	public Server(PrintStream out) {
		this.out = out;
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		server.load(new File(args[0]));
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread console = new Thread(() -> {
			Scanner in = new Scanner(System.in, "UTF-8");
			while (in.hasNextLine()) {
				lines.add(in.nextLine());
			}
			lines.add("stop");
		});
		console.setDaemon(true);
		console.start();
		while (server.plugin != null) {
			String line = lines.poll(server.runDueTasks(), TimeUnit.MILLISECONDS);
			try {
				if (line != null) {
					server.run(line);
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Loads and enables the plugin in a jar or folder. Like a real server it gives the plugin a
	 * class loader of its own, which looks in the plugin first, so a restart loads it anew.
	 */
	@SuppressWarnings("unchecked")
	public void load(File path) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { path.toURI().toURL() }, Server.class.getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					if (loaded != null) {
						return loaded;
					}
					try {
						return findClass(name);
					} catch (ClassNotFoundException e) {
						return super.loadClass(name, resolve);
					}
				}
			}
		};
		Map<String, Object> yml = new Yaml().load(loader.findResource("plugin.yml").openStream());
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) yml.get("commands");
		for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
			Command command = new Command();
			commands.put(entry.getKey().toLowerCase(), command);
			if (entry.getValue() != null && entry.getValue().get("aliases") != null) {
				for (Object alias : (List<?>) entry.getValue().get("aliases")) {
					commands.put(alias.toString().toLowerCase(), command);
				}
			}
		}
		plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new PluginDescriptionFile(yml), new File("plugins", (String) yml.get("name")), loader);
		plugin.onEnable();
	}

	/** Does what one console line says. */
	public void run(String line) {
		String[] words = line.trim().split(" ", 3);
		switch (words[0]) {
		case "join":
			join(words[1], words.length > 2 ? words[2] : "world");
			break;
		case "leave":
			leave(online.get(words[1].toLowerCase()));
			break;
		case "op":
			ops.add(words[1].toLowerCase());
			break;
		case "whitelist":
			whitelist.add(words[1]);
			break;
		case "grant":
			granted.computeIfAbsent(words[1].toLowerCase(), k -> new HashSet<>()).add(words[2].toLowerCase());
			break;
		case "chat":
			chat(online.get(words[1].toLowerCase()), words[2]);
			break;
		case "ping":
			ServerListPingEvent ping = new ServerListPingEvent("A stand-in server", getMaxPlayers());
			callEvent(ping);
			out.println("MOTD: " + ping.getMotd() + " | max slots: " + ping.getMaxPlayers());
			break;
		case "list":
			for (Player p : online.values()) {
				out.println(p.getName() + " in " + p.getWorld().getName() + " as " + p.getPlayerListName());
			}
			break;
		case "stop":
			stop();
			break;
		default:
			dispatch(this, line.trim());
		}
	}

	/** Runs the tasks still waiting, then disables the plugin. */
	public void stop() {
		while (!tasks.isEmpty()) {
			due.remove(0);
			tasks.remove(0).run();
		}
		plugin.onDisable();
		plugin = null;
	}

	private void join(String name, String world) {
		AsyncPlayerPreLoginEvent login = new AsyncPlayerPreLoginEvent(name);
		callEvent(login);
		if (login.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
			print(name, "refused: " + login.getKickMessage());
			return;
		}
		Player player = new Player(this, name, worlds.computeIfAbsent(world, n -> new World(this, n)));
		online.put(name.toLowerCase(), player);
		PlayerJoinEvent event = new PlayerJoinEvent(player, "§e" + name + " joined the game");
		callEvent(event);
		if (event.getJoinMessage() != null) {
			broadcastMessage(event.getJoinMessage());
		}
	}

	private void leave(Player player) {
		PlayerQuitEvent event = new PlayerQuitEvent(player, "§e" + player.getName() + " left the game");
		callEvent(event);
		online.remove(player.getName().toLowerCase());
		if (event.getQuitMessage() != null) {
			broadcastMessage(event.getQuitMessage());
		}
	}

	private void chat(Player player, String text) {
		if (text.startsWith("/")) {
			dispatch(player, text.substring(1));
			return;
		}
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
		callEvent(event);
		if (!event.isCancelled()) {
			broadcastMessage("<" + player.getName() + "> " + text);
		}
	}

	private void dispatch(CommandSender sender, String line) {
		String[] words = line.split(" ");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command.");
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	private void callEvent(Object event) {
		// Each @EventHandler whose parameter type accepts the event runs, listener by listener in
		// registration order; unlike Bukkit, there are no handler priorities.
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						throw new RuntimeException(e);
					}
				}
			}
		}
	}

	/** Runs the tasks that are due and tells how many milliseconds the next one has to wait. */
	private long runDueTasks() {
		long wait = 1000;
		for (int i = 0; i < tasks.size(); i++) {
			long left = due.get(i) - System.currentTimeMillis();
			if (left <= 0) {
				due.remove(i);
				tasks.remove(i--).run();
			} else {
				wait = Math.min(wait, left);
			}
		}
		return wait;
	}

	public void print(String receiver, String message) {
		out.println("[" + receiver + "] " + message);
	}

	@Override
	public void sendMessage(String message) {
		print("console", message);
	}

	public void kick(Player player, String message) {
		print(player.getName(), "kicked: " + message);
		leave(player);
	}

	public boolean isGranted(String name, String node) {
		return granted.getOrDefault(name.toLowerCase(), new HashSet<>()).contains(node.toLowerCase());
	}

	public boolean isWhitelisted(String name) {
		for (String listed : whitelist) {
			if (listed.equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}

	public Command getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public Server getPluginManager() {
		// Returns the server itself, unlike Bukkit, which returns a separate PluginManager.
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long ticks) {
		tasks.add(task);
		// Each tick counts as 50 ms, as at Bukkit's 20 ticks a second, but no task id is returned
		// and the plugin argument is ignored; tasks run only from the main loop or at stop.
		due.add(System.currentTimeMillis() + ticks * 50);
	}

	public Player getPlayer(String name) {
		return online.get(name.toLowerCase());
	}

	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<>(online.values());
	}

	public int getMaxPlayers() {
		// Always 20 here, unlike Bukkit, which reports the configured limit.
		return 20;
	}

	public void broadcastMessage(String message) {
		// Goes to every online player and then to the console and returns nothing, whereas Bukkit
		// returns the number of recipients.
		for (Player player : getOnlinePlayers()) {
			player.sendMessage(message);
		}
		sendMessage(message);
	}

	public String getVersion() {
		// A fixed string, unlike Bukkit, which reports the running server's version.
		return "stand-in 1.0";
	}

	public Set<OfflinePlayer> getWhitelistedPlayers() {
		Set<OfflinePlayer> players = new LinkedHashSet<>();
		for (String name : whitelist) {
			players.add(new OfflinePlayer(this, name));
		}
		return players;
	}

	public OfflinePlayer getOfflinePlayer(String name) {
		return new OfflinePlayer(this, name);
	}

	public CommandSender getConsoleSender() {
		return this;
	}
}
