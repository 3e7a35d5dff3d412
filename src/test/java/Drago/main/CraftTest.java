/*
 * Checks the ten dragon item recipes and the crafting and egg-opening rules around them. Each
 * registered recipe is matched to an item by its result's display name, then its shape,
 * ingredients, lore and enchantments are compared with what is expected and configured for that
 * item. The other tests fire PrepareItemCraftEvent on a hand-built grid, and click with a stack of
 * dragon eggs, checking the result slot, the fire spheres given and the message chosen.
 */
package Drago.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

class CraftTest extends ServerTest {

	@Test
	void recipesYieldTheDragonItems() throws Exception {
		// A recipe reads as its shape rows joined by "/", then the ingredients in key order; the
		// boots, for example, read "   /ABA/ACA A=FIREBALL B=DIAMOND_BOOTS C=DRAGON_EGG".
		String fire = " A=FIREBALL B=", egg = " C=DRAGON_EGG";
		Map<String, String> expected = new HashMap<>();
		expected.put("cross", "BAB/AAA/BAB A=FIREBALL B=OBSIDIAN");
		expected.put("boots", "   /ABA/ACA" + fire + "DIAMOND_BOOTS" + egg);
		expected.put("leggings", "AAA/ABA/ACA" + fire + "DIAMOND_LEGGINGS" + egg);
		expected.put("chestplate", "ACA/ABA/AAA" + fire + "DIAMOND_CHESTPLATE" + egg);
		expected.put("helmet", "AAA/ABA/ C " + fire + "DIAMOND_HELMET" + egg);
		expected.put("sword", "AAA/ABA/CCC" + fire + "DIAMOND_SWORD" + egg);
		expected.put("pickaxe", "AAA/ B / C " + fire + "DIAMOND_PICKAXE" + egg);
		expected.put("spade", " A / B / C " + fire + "DIAMOND_SPADE" + egg);
		expected.put("axe", " AA/ BA/ C " + fire + "DIAMOND_AXE" + egg);
		expected.put("bow", "AAA/ABA/CCC" + fire + "BOW" + egg);
		Map<String, String> items = new HashMap<>();
		for (Iterator<ShapedRecipe> i = server.recipeIterator(); i.hasNext();) {
			ShapedRecipe r = i.next();
			ItemMeta meta = r.getResult().getItemMeta();
			String item = null;
			for (String name : expected.keySet())
				if (meta.getDisplayName().equals(msg("messages." + name + ".name")))
					item = name;
			StringBuilder s = new StringBuilder(String.join("/", r.getShape()));
			new TreeMap<>(r.getIngredientMap()).forEach((k, v) -> s.append(" " + k + "=" + v));
			assertEquals(expected.get(item), s.toString());
			items.put(item, r.getResult().getType().toString());

			List<String> lore = new ArrayList<>();
			for (String line : plugin.getConfig().getStringList("messages." + item + ".lore"))
				lore.add(DragoProcedure.color(line));
			// Expected lore is the configured lines with colours translated, then "=+++=", then
			// for the sword a "0" line that holds its soul count.
			lore.add("=+++=");
			if (item.equals("sword"))
				lore.add("0");
			assertEquals(lore, meta.getLore());
			assertTrue(lore.get(0).startsWith("\u00a7"));
			Map<String, Integer> enchants = new TreeMap<>();
			meta.getEnchants().forEach((k, v) -> enchants.put(k.toString(), v));
			Object configured = plugin.getConfig().get("items." + item + ".enchantments");
			// The cross alone has a fixed LUCK 1, hidden by HIDE_ENCHANTS; every other item
			// carries exactly the enchantments under items.<name>.enchantments.
			assertEquals(item.equals("cross") ? new TreeMap<>(java.util.Collections.singletonMap("LUCK", 1)) : new TreeMap<>((Map<?, ?>) configured), enchants);
			assertEquals(item.equals("cross"), meta.hasItemFlag(ItemFlag.HIDE_ENCHANTS));
		}
		assertEquals("ARMOR_STAND", items.get("cross"));
		assertEquals("BOW", items.get("bow"));
		assertEquals(10, items.size());

		// After the config change and the reload command, new boots carry Depth Strider I.
		edit("DEPTH_STRIDER: 3", "DEPTH_STRIDER: 1");
		server.dispatchCommand(server.getConsoleSender(), "dragonitems reload");
		assertEquals(1, Items.getBoots().getItemMeta().getEnchantLevel(Enchantment.DEPTH_STRIDER));
	}

	@Test
	void plainFireChargesCannotCraft() throws Exception {
		CraftingInventory grid = new CraftingInventory();
		// A dragon fire sphere alone in the grid keeps the cross as the result.
		grid.setItem(5, Items.getFireball(1));
		grid.setResult(Items.getCross());
		call(new PrepareItemCraftEvent(grid));
		assertNotNull(grid.getResult());

		// A plain fire charge in the grid clears the result, unless the config flag is turned off.
		grid.setItem(9, new ItemStack(Material.FIREBALL));
		call(new PrepareItemCraftEvent(grid));
		assertNull(grid.getResult());

		edit("block_\u0441raft_from_usual_fireballs: true", "block_\u0441raft_from_usual_fireballs: false");
		grid.setResult(Items.getCross());
		call(new PrepareItemCraftEvent(grid));
		assertNotNull(grid.getResult());
	}

	@Test
	void openingADragonEgg() {
		// Left-clicking a stack of 100 eggs is not cancelled and uses none of them.
		player.setItemInHand(new ItemStack(Material.DRAGON_EGG, 100));
		assertFalse(click(player, Action.LEFT_CLICK_AIR).isCancelled());
		assertEquals(100, player.getItemInHand().getAmount());
		assertNull(player.getInventory().getItem(1));
		for (int n = 1; n <= 60; n++) {
			// Right-clicks alternate air and block; each takes one egg and gives 3 to 17 fire
			// spheres in slot 1, which is emptied after each check.
			assertTrue(click(player, n % 2 == 0 ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK).isCancelled());
			assertEquals(100 - n, player.getItemInHand().getAmount());
			ItemStack fireballs = player.getInventory().getItem(1);
			player.getInventory().setItem(1, null);
			int g = fireballs.getAmount();
			assertTrue(Items.isFireSphere(fireballs) && g >= 3 && g <= 17);
			// The message follows the amount: 5 is over 4 but not over 7, so fell_more_than_4,
			// with "@" replaced by 5.
			String key = g > 7 ? "fell_more_than_7" : g > 4 ? "fell_more_than_4" : "fell_more_than_1";
			assertEquals(msg("messages.dragoegg_open." + key).replace("@", "" + g), last(player));
		}
		// With the last egg the hand ends up holding the fire spheres.
		player.setItemInHand(new ItemStack(Material.DRAGON_EGG));
		click(player, Action.RIGHT_CLICK_AIR);
		assertTrue(Items.isFireSphere(player.getItemInHand()));
	}
}
