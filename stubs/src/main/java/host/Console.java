// Stand-in of a server's host, not the real one: it loads the plugins on the classpath and reads console commands.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Console {
	private final Server server;
	private final PluginManager pluginManager;
	private final Map<String, Map<String, Object>> descriptions = new HashMap<String, Map<String, Object>>();
	private final Map<String, Player> players = new HashMap<String, Player>();
	/** The server console as a command sender: it holds every permission. */
	private static final CommandSender CONSOLE = new CommandSender() {
		public boolean hasPermission(String permission) {
			return true;
		}

		public void sendMessage(String message) {
			System.out.println("[CONSOLE] " + ChatColor.stripColor(message));
		}

		public String getName() {
			return "CONSOLE";
		}
	};

	public static void main(String[] args) throws Exception {
		run(new File("").getAbsoluteFile(), new BufferedReader(new InputStreamReader(System.in)));
	}

	/** Starts a server in that folder, runs each command line read, and stops at "stop" or the end of input. */
	public static void run(File folder, BufferedReader in) throws Exception {
		Console console = new Console(new Server(folder, "world", "world_nether"));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			try {
				console.command(line);
			} catch (RuntimeException e) {
				System.out.println("error: " + e);
			}
		}
		List<JavaPlugin> plugins = new ArrayList<JavaPlugin>(console.pluginManager.plugins.values());
		Collections.reverse(plugins);
		for (JavaPlugin plugin : plugins)
			console.pluginManager.disablePlugin(plugin);
	}

	private Console(Server server) throws IOException {
		this.server = server;
		Bukkit.setServer(server);
		pluginManager = server.getPluginManager();
		// Plugins are found through every plugin.yml on the classpath, unlike a Bukkit server,
		// which reads plugin jars from its plugins folder.
		for (URL url : Collections.list(Console.class.getClassLoader().getResources("plugin.yml")))
			try (InputStream in = url.openStream()) {
				Map<String, Object> description = new Yaml().load(in);
				descriptions.put((String) description.get("name"), description);
			}
		for (String name : descriptions.keySet())
			enable(name);
	}

	/** Enables the plugin after what it depends on; one whose depend is missing is not loaded. */
	@SuppressWarnings("unchecked")
	private boolean enable(String name) {
		Map<String, Object> description = descriptions.get(name);
		if (description == null || pluginManager.plugins.containsKey(name))
			return description != null;
		for (String depend : (List<String>) description.getOrDefault("depend", Collections.emptyList()))
			if (!enable(depend)) {
				System.out.println("Could not load " + name + ": it depends on " + depend + ", which is missing");
				return false;
			}
		JavaPlugin plugin;
		try {
			plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			// A plugin class that cannot be built throws here and ends run, whereas Bukkit logs
			// the failure and goes on without that plugin.
			throw new IllegalStateException(e);
		}
		plugin.name = name;
		plugin.dataFolder = new File(server.folder, "plugins/" + name);
		Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> command : (commands == null ? Collections.<String, Map<String, Object>>emptyMap() : commands).entrySet())
			plugin.commands.put(command.getKey(), new PluginCommand(command.getKey(), (String) command.getValue().get("usage"),
					(List<String>) command.getValue().getOrDefault("aliases", Collections.emptyList())));
		pluginManager.plugins.put(name, plugin);
		System.out.println("Enabling " + name + " v" + description.get("version"));
		// Only onEnable is called, with no onLoad before it as Bukkit does; an exception from
		// onEnable escapes the constructor and ends run, where Bukkit would log it and disable
		// that plugin.
		plugin.enabled = true;
		plugin.onEnable();
		return true;
	}

	private void command(String line) {
		String[] words = line.trim().split(" +");
		String rest = words.length > 2 ? line.trim().split(" +", 3)[2] : "";
		switch (words[0]) {
		case "spawn":
			Location at = location(words, 2);
			EntityType type = EntityType.valueOf(words[1]);
			Entity spawned = type.ageable ? new Ageable(type, at, words.length < 7 || !words[6].equals("baby")) : new LivingEntity(type, at);
			System.out.println("spawned " + spawned.getEntityId());
			break;
		case "player":
			Player player = players.get(words[1]);
			if (player == null)
				players.put(words[1], player = new Player(words[1], location(words, 2)));
			else
				player.teleport(location(words, 2));
			player.yaw = Float.parseFloat(words[6]);
			player.pitch = Float.parseFloat(words[7]);
			break;
		case "perm":
			player(words[1]).permissions.add(words[2]);
			break;
		case "tick":
			// Scheduled tasks run only when a tick line advances the scheduler, unlike a server,
			// which ticks on its own about twenty times a second.
			for (int i = 0; i < Integer.parseInt(words[1]); i++)
				server.getScheduler().tick();
			break;
		case "list":
			for (World world : server.worlds.values())
				for (Entity entity : world.getEntities())
					System.out.println(entity.getEntityId() + " " + entity.getType() + " " + world.getName() + " " + entity.getLocation().getX() + " "
							+ entity.getLocation().getY() + " " + entity.getLocation().getZ() + " "
							+ (entity.getCustomName() == null ? "-" : ChatColor.stripColor(entity.getCustomName())));
			break;
		case "kill":
			kill(words);
			break;
		case "as":
			dispatch(player(words[1]), rest);
			break;
		case "tab":
			tab(player(words[1]), rest);
			break;
		default:
			dispatch(CONSOLE, line.trim());
		}
	}

	private Location location(String[] words, int from) {
		World world = server.getWorld(words[from]);
		if (world == null)
			throw new IllegalArgumentException("no world " + words[from]);
		return new Location(world, Double.parseDouble(words[from + 1]), Double.parseDouble(words[from + 2]), Double.parseDouble(words[from + 3]));
	}

	private Player player(String name) {
		if (!players.containsKey(name))
			throw new IllegalArgumentException("no player " + name);
		return players.get(name);
	}

	private void kill(String[] words) {
		for (World world : server.worlds.values())
			for (Entity entity : world.getEntities())
				if (String.valueOf(entity.getEntityId()).equals(words[1])) {
					List<ItemStack> drops = new ArrayList<ItemStack>();
					for (int i = 2; i + 1 < words.length; i += 2)
						drops.add(new ItemStack(Material.valueOf(words[i]), Integer.parseInt(words[i + 1])));
					pluginManager.callEvent(new EntityDeathEvent(entity, drops));
					entity.remove();
					System.out.println("drops:");
					for (ItemStack drop : drops)
						System.out.println(drop.getType() + " x" + drop.getAmount());
					return;
				}
		throw new IllegalArgumentException("no entity " + words[1]);
	}

	/** The command named or aliased by the first word, of an enabled plugin. */
	private PluginCommand find(String label) {
		for (JavaPlugin plugin : pluginManager.plugins.values())
			for (PluginCommand command : plugin.commands.values())
				if (plugin.enabled && (command.getName().equalsIgnoreCase(label) || command.getAliases().contains(label.toLowerCase())))
					return command;
		return null;
	}

	private void dispatch(CommandSender sender, String line) {
		String[] words = line.split(" +");
		PluginCommand command = find(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		try {
			if (!command.getExecutor().onCommand(sender, command, words[0].toLowerCase(), Arrays.copyOfRange(words, 1, words.length)))
				sender.sendMessage(command.getUsage().replace("<command>", words[0].toLowerCase()));
		} catch (RuntimeException e) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			e.printStackTrace();
		}
	}

	/** Prints the completions of the last argument; with none given, of the first. */
	private void tab(Player player, String line) {
		String[] words = (line.contains(" ") ? line : line + " ").split(" +", -1);
		PluginCommand command = find(words[0]);
		if (command != null && command.getExecutor() instanceof TabCompleter)
			System.out.println(String.join(" ", ((TabCompleter) command.getExecutor()).onTabComplete(player, command,
					words[0].toLowerCase(), Arrays.copyOfRange(words, 1, words.length))));
	}
}
