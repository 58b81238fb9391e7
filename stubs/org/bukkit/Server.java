/*
 * Stand-in for the Minecraft server (the Bukkit API's host). It registers the economy, reads plugin.yml, creates
 * the plug-in's main class with its data folder plugins/<name>/, keeps the commands that plugin.yml declares and
 * calls onEnable. Then each console line is one of: "join <player> <world> [permission ...]",
 * "kill <killer> <victim>", "<player> <command line>" or "console <command line>".
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	final CommandSender console = message -> System.out.println("[console] " + ChatColor.stripColor(message));
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();

	public Server(File root) throws ReflectiveOperationException {
		Bukkit.server = this;
		servicesManager.register(Economy.class, new Economy());
		YamlConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(getClass().getResourceAsStream("/plugin.yml")));
		for (String name : description.getConfigurationSection("commands").getKeys(false)) {
			commands.put(name, new PluginCommand(description.getString("commands." + name + ".usage", "/" + name)));
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(root, "plugins/" + description.getString("name")));
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			server.console(line);
		}
	}

	/** Runs one console line; an exception is printed and the server goes on. */
	public void console(String line) {
		String[] words = line.trim().split(" +");
		try {
			if (words[0].equals("join")) {
				Player player = new Player(words[1], new World(words[2]), Arrays.asList(words).subList(3, words.length));
				players.put(words[1], player);
				pluginManager.callEvent(new PlayerJoinEvent(player));
			} else if (words[0].equals("kill")) {
				Player victim = players.get(words[2]);
				victim.setKiller(players.get(words[1]));
				pluginManager.callEvent(new PlayerDeathEvent(victim));
			} else if (!words[0].isEmpty()) {
				dispatchCommand(words[0].equals("console") ? console : players.get(words[0]), line.trim().substring(words[0].length()).trim());
			}
		} catch (Exception e) {
			e.printStackTrace(System.out);
		}
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.replaceFirst("^/", "").split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command != null) {
			return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
		if (sender == console) {
			// Commands not declared in plugin.yml, such as say or give, are only printed here,
			// whereas a real server runs them.
			System.out.println("[server] console ran: " + commandLine);
		} else {
			sender.sendMessage("Unknown command.");
		}
		return false;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	/**
	 * Players are never removed, so every player who ever joined counts as online, unlike Bukkit,
	 * where quitting removes them.
	 */
	public List<Player> getOnlinePlayers() {
		return new ArrayList<>(players.values());
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}
}
