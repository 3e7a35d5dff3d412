/*
 * Checks what enabling the plug-in leaves on the server and how the reload command answers each
 * kind of sender. The first test compares the written config.yml with the built one and counts the
 * executor, listeners, scheduled tasks and recipes, then starts a second server on the same
 * folder. The second test captures the plug-in's log and edits the config on disk before
 * dispatching reload.
 */
package Drago.main;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;

class EnableTest extends ServerTest {

	@Test
	void enableWritesConfigAndRegistersEverything() throws Exception {
		File config = new File(folder, "plugins/DragoItem/config.yml");
		// The default config is written byte for byte as built into target/classes.
		assertArrayEquals(Files.readAllBytes(new File("target/classes/config.yml").toPath()), Files.readAllBytes(config.toPath()));
		assertTrue(plugin.getCommand("dragonitems").getExecutor() instanceof Commands);
		HashSet<Class<?>> listeners = new HashSet<>();
		for (Listener l : server.getPluginManager().getListeners())
			listeners.add(l.getClass());
		// Exactly these four listener classes are registered, with one pending task and ten
		// recipes.
		assertEquals(new HashSet<>(java.util.Arrays.asList(DragoAbility.class, DragoProcedure.class, DragoBuff.class, DragoDef.class)), listeners);
		assertEquals(1, server.getScheduler().getPendingTasks().size());
		int recipes = 0;
		for (java.util.Iterator<?> i = server.recipeIterator(); i.hasNext(); i.next())
			recipes++;
		assertEquals(10, recipes);

		// A config already on disk is left as it is.
		Files.write(config.toPath(), "messages:\n  config_reload: mine\n".getBytes());
		// A second Server on the same folder replaces the static Bukkit server and loads the
		// plug-in again; the short config on disk survives and is what it reads.
		Server again = new Server(folder);
		DragoItem second = (DragoItem) again.loadPlugin(new File("target/classes"));
		assertEquals("messages:\n  config_reload: mine\n", new String(Files.readAllBytes(config.toPath())));
		assertEquals("mine", second.getConfig().getString("messages.config_reload"));
	}

	@Test
	void reloadCommand() throws Exception {
		List<String> logged = new ArrayList<>();
		plugin.getLogger().addHandler(new Handler() {
			public void publish(LogRecord r) {
				logged.add(r.getMessage());
			}
			public void flush() {
			}
			public void close() {
			}
		});
		File config = new File(plugin.getDataFolder(), "config.yml");
		String text = new String(Files.readAllBytes(config.toPath()), "UTF-8");
		Files.write(config.toPath(), text.replace("DragoItem config reloaded.", "Fresh from disk").getBytes("UTF-8"));
		server.dispatchCommand(server.getConsoleSender(), "dragonitems reload");
		// The console's reply goes to the log and carries the edited text, so reload reads the
		// file again before answering.
		assertEquals("Fresh from disk", logged.get(logged.size() - 1));

		Player admin = server.addPlayer("Admin");
		// With DragoItem.reload a player gets the same reply in chat; without it the player gets
		// the no-permission line.
		admin.addAttachment(plugin, "DragoItem.reload", true);
		server.dispatchCommand(admin, "dragonitems reload");
		assertEquals("Fresh from disk", last(admin));

		server.dispatchCommand(player, "dragonitems reload");
		assertEquals("\u00a7cYou do not have permission to do that.", last(player));
		// A missing or unknown subcommand gets the usage line.
		server.dispatchCommand(player, "dragonitems");
		assertEquals("/dragonitems reload", last(player));
		server.dispatchCommand(player, "dragonitems other");
		assertEquals("/dragonitems reload", last(player));
	}
}
