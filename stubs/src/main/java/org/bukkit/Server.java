// Stand-in for the Minecraft server: loads a plugin jar and runs the lines typed on standard input.
package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final JavaPlugin plugin;
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final Map<String, CommandSender> players = new HashMap<>();
	// the console holds every permission
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			System.out.println(message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};

	public static void main(String[] args) throws Exception {
		Server server = new Server(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader()), new File("plugins"));
		Scanner in = new Scanner(System.in);
		while (server.run(in.hasNextLine() ? in.nextLine() : "stop")) {
		}
	}

	public Server(ClassLoader loader, File plugins) throws Exception {
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		((Map<String, Map<String, String>>) description.get("commands")).forEach((name, command) -> commands.put(name.toLowerCase(), new Command(name, command.get("usage"))));
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(plugins, (String) description.get("name")));
		Bukkit.server = this;
		plugin.onEnable();
	}

	public World getWorld(String name) {
		// Any name yields a world, made on demand, whereas Bukkit returns null for a world that is
		// not loaded.
		return worlds.computeIfAbsent(name, World::new);
	}

	// false once stopped
	public boolean run(String line) {
		String[] words = line.trim().split(" +");
		if (words[0].equals("stop")) {
			plugin.onDisable();
			return false;
		} else if (words[0].equals("join")) {
			Location location = new Location(getWorld(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]));
			players.put(words[1], new OnlinePlayer(words[1], location, List.of(Arrays.copyOfRange(words, 6, words.length))));
		} else if (!line.isBlank()) {
			int at = words[0].startsWith("/") ? 0 : 1;
			CommandSender sender = at == 0 ? console : players.get(words[0]);
			String label = words[at].substring(1);
			Command command = commands.get(label.toLowerCase());
			try {
				if (command == null) {
					sender.sendMessage("Unknown command");
				} else if (!plugin.onCommand(sender, command, label, Arrays.copyOfRange(words, at + 1, words.length))) {
					sender.sendMessage(command.getUsage().replace("<command>", label));
				}
			} catch (RuntimeException e) {
				sender.sendMessage("An internal error occurred while attempting to perform this command");
				e.printStackTrace();
			}
		}
		return true;
	}

	// a teleport puts the player anew where it lands
	private record OnlinePlayer(String name, Location getLocation, List<String> permissions) implements Player {
		public void sendMessage(String message) {
			System.out.println(name + " <- " + message);
		}

		public boolean hasPermission(String permission) {
			// Only the names listed at join count here; Bukkit would also apply op status,
			// permission defaults and child permissions from plugin.yml.
			return permissions.contains(permission);
		}

		public void teleport(Location to) {
			// A plugin holding the old Player object still sees the old location, whereas a Bukkit
			// Player stays the same object after it moves.
			Bukkit.server.players.put(name, new OnlinePlayer(name, to, permissions));
			System.out.println(name + " is now at " + to.getWorld().getName() + " " + to.getX() + " " + to.getY() + " " + to.getZ());
		}

		public World getWorld() {
			return getLocation.getWorld();
		}
	}
}
