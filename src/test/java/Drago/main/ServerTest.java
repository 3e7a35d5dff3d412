/*
 * Base for every test here: before each test it builds a server on a new temporary folder, loads
 * the plug-in and adds the player "Steve". The helpers fire events through the plug-in manager,
 * read the last chat line, look up potion effects, put the full dragon set on a player and rewrite
 * config.yml on disk.
 */
package Drago.main;

import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in server in a fresh folder and enables the plug-in from target/classes. */
abstract class ServerTest {

	@TempDir
	File folder;
	Server server;
	DragoItem plugin;
	Player player;

	@BeforeEach
	void start() throws Exception {
		// The clear runs before the new server and plug-in exist, so whatever it holds is not
		// carried from one test into the next.
		DragoScheduler.clearLists();
		server = new Server(folder);
		// loadPlugin reads plugin.yml from this folder, so the main classes must be built before
		// these tests run.
		plugin = (DragoItem) server.loadPlugin(new File("target/classes"));
		player = server.addPlayer("Steve");
	}

	void call(Event e) {
		server.getPluginManager().callEvent(e);
	}

	/**
	 * The event carries the held item and is returned so callers can check whether a listener
	 * cancelled it.
	 */
	PlayerInteractEvent click(Player p, Action action) {
		PlayerInteractEvent e = new PlayerInteractEvent(p, action, p.getItemInHand());
		call(e);
		return e;
	}

	/** A configured message with its colours translated. */
	String msg(String path) {
		return DragoProcedure.color(plugin.getConfig().getString(path));
	}

	String last(Player p) {
		List<String> m = p.getMessages();
		// No messages gives null, which tests check with assertNull.
		return m.isEmpty() ? null : m.get(m.size() - 1);
	}

	/** Edits config.yml on disk and reloads it. */
	void edit(String from, String to) throws Exception {
		Path file = new File(plugin.getDataFolder(), "config.yml").toPath();
		String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
		// Fails the test when from is not found, so a mistyped pattern cannot leave the config
		// silently unchanged.
		assertNotEquals(text, text.replace(from, to));
		Files.write(file, text.replace(from, to).getBytes(StandardCharsets.UTF_8));
		plugin.reloadConfig();
	}

	void wearSet(Player p) {
		PlayerInventory inv = p.getInventory();
		inv.setBoots(Items.getBoots());
		inv.setLeggings(Items.getLeggings());
		inv.setChestplate(Items.getChestplate());
		inv.setHelmet(Items.getHelmet());
	}

	static PotionEffect effect(LivingEntity p, PotionEffectType type) {
		for (PotionEffect e : p.getActivePotionEffects())
			if (e.getType() == type)
				return e;
		return null;
	}
}
