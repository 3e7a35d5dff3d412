// Stand-in for the Minecraft 1.8.8 server (not the real one): it loads plug-in jars, keeps the
// online players, recipes and commands, and runs the ticks. main() is the start: it loads the
// jars named on the command line, then dispatches console lines as commands until "stop" or
// the end of input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final File folder;
	private final World world = new World();
	private final List<Player> players = new ArrayList<>();
	private final List<ShapedRecipe> recipes = new ArrayList<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ConsoleCommandSender console = new ConsoleCommandSender();

	public Server(File folder) {
		this.folder = folder;
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		for (String jar : args)
			server.loadPlugin(new File(jar));
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String line; (line = in.readLine()) != null;)
					lines.add(line);
			} catch (Exception e) {
				// the end of input stops the server as well
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		while (true) {
			for (String line; (line = lines.poll()) != null;) {
				if (line.trim().equals("stop"))
					return;
				server.dispatchCommand(server.getConsoleSender(), line);
			}
			server.getScheduler().tick();
			Thread.sleep(50);
		}
	}

	/** Loads plugin.yml and the main class from a jar (or a classes folder), then enables it. */
	public JavaPlugin loadPlugin(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> yml;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			yml = new Yaml().load(in);
		}
		Map<String, Command> own = new HashMap<>();
		Object declared = yml.get("commands");
		if (declared instanceof Map)
			for (Map.Entry<?, ?> c : ((Map<?, ?>) declared).entrySet()) {
				Object usage = c.getValue() instanceof Map ? ((Map<?, ?>) c.getValue()).get("usage") : null;
				own.put(c.getKey().toString(), new Command((String) usage));
			}
		commands.putAll(own);
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, loader, yml.get("name").toString(), own);
		getLogger().info("Enabling " + yml.get("name") + " v" + yml.get("version"));
		plugin.onEnable();
		return plugin;
	}

	/**
	 * Runs "name args..." through the executor of that command. When it returns false the sender
	 * gets the command's usage; an unknown name gets one "Unknown command" line.
	 */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null || command.getExecutor() == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		try {
			if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length)))
				sender.sendMessage(command.getUsage().replace("<command>", words[0]));
		} catch (RuntimeException e) {
			getLogger().log(Level.SEVERE, "Unhandled exception executing command '" + line + "'", e);
		}
		return true;
	}

	/** A player joins at the world's spawn. */
	public Player addPlayer(String name) {
		Player player = new Player(name, new Location(world, 0, 64, 0));
		players.add(player);
		world.getEntities().add(player);
		return player;
	}

	/** A live, read-only view: players who join later are in it too. */
	public Collection<? extends Player> getOnlinePlayers() {
		return Collections.unmodifiableList(players);
	}

	public boolean addRecipe(ShapedRecipe recipe) {
		return recipes.add(recipe);
	}

	public Iterator<ShapedRecipe> recipeIterator() {
		return Collections.unmodifiableList(recipes).iterator();
	}

	public File getFolder() {
		return folder;
	}

	public World getWorld() {
		return world;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public Logger getLogger() {
		return Logger.getLogger("Minecraft");
	}
}
