// Stand-in for the game server's API: a small in-memory server, and its console as a runnable program.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	/** Stand-in only: the worlds by name; there is one, "world". */
	public final Map<String, World> worlds = new HashMap<>(Map.of("world", new World("world")));
	private final File pluginsFolder;
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager();

	/** Stand-in only: a server that keeps each plug-in's data under pluginsFolder/<name>. */
	public Server(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
	}

	/** Stand-in only: loads the plug-in whose plugin.yml the class loader holds, and enables it. */
	@SuppressWarnings("unchecked")
	public void enable(ClassLoader loader) throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		plugin.init(new File(pluginsFolder, (String) description.get("name")));
		((Map<String, Object>) description.getOrDefault("commands", Map.of())).keySet()
				.forEach(name -> commands.put(name.toLowerCase(), new PluginCommand(name)));
		plugins.add(plugin);
		plugin.onEnable();
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	/** Stand-in only: the player of that name, made on first mention. */
	public Player getPlayer(String name) {
		return players.computeIfAbsent(name, Player::new);
	}

	public int broadcastMessage(String message) {
		players.values().forEach(player -> player.sendMessage(message));
		console.sendMessage(message);
		return players.size();
	}

	/** Runs a command line, a leading / allowed; "say <text>" broadcasts. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.replaceFirst("^/", "").split(" ");
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		PluginCommand command = getPluginCommand(words[0]);
		if (words[0].equalsIgnoreCase("say")) {
			broadcastMessage(String.join(" ", args));
		} else if (command == null) {
			sender.sendMessage("Unknown command.");
			return false;
		} else {
			command.getExecutor().onCommand(sender, command, words[0], args);
		}
		return true;
	}

	/** Stand-in only: the suggestions for a partial command line; a trailing space starts an empty argument. */
	public List<String> tabComplete(CommandSender sender, String partialLine) {
		String[] words = partialLine.replaceFirst("^/", "").split(" ", -1);
		PluginCommand command = getPluginCommand(words[0]);
		return command == null ? List.of() : command.getTabCompleter().onTabComplete(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/** Stand-in only: the player clicks that block of "world" with the item in their main hand. */
	public PlayerInteractEvent click(Player player, Action action, int x, int y, int z) throws ReflectiveOperationException {
		PlayerInteractEvent event = new PlayerInteractEvent(player, action, player.getInventory().getItemInMainHand(), getWorld("world").getBlockAt(x, y, z));
		pluginManager.callEvent(event);
		return event;
	}

	/** Stand-in only: the block counts of a box of "world", by material name. */
	public Map<Material, Integer> count(int x1, int y1, int z1, int x2, int y2, int z2) {
		Map<Material, Integer> counts = new TreeMap<>(Comparator.comparing(Material::name));
		for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++) {
			for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++) {
				for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++) {
					counts.merge(getWorld("world").getBlockAt(x, y, z).getType(), 1, Integer::sum);
				}
			}
		}
		return counts;
	}

	/** Stand-in only: one console line of the runnable server (see README.md). */
	private void console(String line) throws ReflectiveOperationException {
		String[] words = line.split(" ", 3);
		String[] numbers = line.split(" ");
		switch (words[0]) {
		case "as" -> getPlayer(words[1]).performCommand(words[2]);
		case "op" -> getPlayer(words[1]).setOp(true);
		case "perm" -> getPlayer(words[1]).permissions.add(words[2].toLowerCase());
		case "tab" -> System.out.println(String.join(" ", tabComplete(getPlayer(words[1]), words[2])));
		case "click" -> click(getPlayer(words[1]), numbers[2].equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK,
				Integer.parseInt(numbers[3]), Integer.parseInt(numbers[4]), Integer.parseInt(numbers[5]));
		case "count" -> {
			int[] c = Arrays.stream(numbers, 1, 7).mapToInt(Integer::parseInt).toArray();
			System.out.println(count(c[0], c[1], c[2], c[3], c[4], c[5]).toString().replaceAll("[{}]", "").replace(", ", " "));
		}
		default -> dispatchCommand(console, line);
		}
	}

	/** Stand-in only: loads each jar given, then runs 20 ticks a second, one console line a tick, until "stop" or end of input. */
	public static void main(String[] jars) throws Exception {
		Server server = new Server(new File("plugins"));
		Bukkit.setServer(server);
		for (String jar : jars) {
			server.enable(new URLClassLoader(new URL[] { new File(jar).toURI().toURL() }, Server.class.getClassLoader()));
		}
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			new BufferedReader(new InputStreamReader(System.in)).lines().forEach(lines::add);
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		for (String line = lines.poll(); !"stop".equals(line); line = lines.poll()) {
			if (line != null && !line.isBlank()) {
				try {
					server.console(line);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			server.scheduler.tick();
			Thread.sleep(50);
		}
		server.plugins.forEach(JavaPlugin::onDisable);
		System.exit(0);
	}
}
