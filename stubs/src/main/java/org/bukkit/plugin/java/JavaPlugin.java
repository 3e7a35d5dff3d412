// Stand-in for the Bukkit 1.8.8 API (not the real server): the base of a plug-in's main class.
// The server calls init after loading it from its jar.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {

	private Server server;
	private URLClassLoader jar;
	private File dataFolder;
	private Logger logger;
	private Map<String, Command> commands;
	private FileConfiguration config;

	public final void init(Server server, URLClassLoader jar, String name, Map<String, Command> commands) {
		this.server = server;
		this.jar = jar;
		this.dataFolder = new File(server.getFolder(), "plugins" + File.separator + name);
		this.logger = Logger.getLogger(name);
		this.commands = commands;
	}

	public void onEnable() {
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		return logger;
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	public FileConfiguration getConfig() {
		if (config == null)
			reloadConfig();
		return config;
	}

	/** Reads config.yml from the data folder, with the jar's config.yml as defaults. */
	public void reloadConfig() {
		File file = new File(dataFolder, "config.yml");
		try (InputStream defaults = resource("config.yml");
				InputStream in = file.exists() ? new FileInputStream(file) : null) {
			config = new FileConfiguration(in, new FileConfiguration(defaults, null));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Copies the jar's config.yml into the data folder, only when none is there. */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (file.exists())
			return;
		try (InputStream in = resource("config.yml")) {
			dataFolder.mkdirs();
			Files.copy(in, file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private InputStream resource(String name) throws IOException {
		URL url = jar.findResource(name);
		return url == null ? null : url.openStream();
	}
}
