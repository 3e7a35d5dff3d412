/*
 * Checks the passive powers of the dragon armour and tools: buffs while pieces are worn, repair of
 * worn items, damage reduction and reflection, and the use effects of the pickaxe, spade, axe and
 * full set. Buff and repair results are only read after the scheduler has run twenty ticks. Random
 * outcomes are checked by repeating an event many times and asserting a range, or that a rare
 * result turned up at least once. Config values are raised to 100% with edit where one hit must be
 * decisive.
 */
package Drago.main;

import static org.bukkit.potion.PotionEffectType.*;
import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class ArmourTest extends ServerTest {

	@Test
	void wornArmourBuffs() {
		player.getInventory().setBoots(Items.getBoots());
		server.getScheduler().tick(20);
		// Boots alone give Speed II but neither Jump nor Resistance.
		assertEquals(1, effect(player, SPEED).getAmplifier());
		assertNull(effect(player, JUMP));
		assertNull(effect(player, DAMAGE_RESISTANCE));

		wearSet(player);
		server.getScheduler().tick(20);
		// The full set adds Jump II and level-I Regeneration, Water Breathing, Resistance and Fire
		// Resistance.
		assertEquals(1, effect(player, JUMP).getAmplifier());
		assertEquals(0, effect(player, REGENERATION).getAmplifier());
		assertEquals(0, effect(player, WATER_BREATHING).getAmplifier());
		assertEquals(0, effect(player, DAMAGE_RESISTANCE).getAmplifier());
		assertEquals(0, effect(player, FIRE_RESISTANCE).getAmplifier());

		// Without the boots, Speed, Resistance and Fire Resistance go, while Jump stays because
		// another piece gives it.
		player.getInventory().setBoots(null);
		server.getScheduler().tick(20);
		assertNull(effect(player, SPEED));
		assertNull(effect(player, DAMAGE_RESISTANCE));
		assertNull(effect(player, FIRE_RESISTANCE));
		assertNotNull(effect(player, JUMP));
	}

	@Test
	void unbreakableRepair() throws Exception {
		// The bow is made breakable so the repair should leave it alone.
		edit("  bow:\n    unbreakable: true", "  bow:\n    unbreakable: false");
		Player other = server.addPlayer("Alex");
		ItemStack[] items = { Items.getHelmet(), Items.getSword(), new ItemStack(Material.DIAMOND_SWORD), Items.getBow() };
		player.getInventory().setHelmet(items[0]);
		player.setItemInHand(items[1]);
		other.setItemInHand(items[2]);
		server.addPlayer("Bob").setItemInHand(items[3]);
		// Durability is set after the items are handed out, so every holder has a worn item when
		// the repair runs.
		for (ItemStack i : items)
			i.setDurability((short) 100);
		server.getScheduler().tick(20);
		// Only the dragon helmet and sword are reset to 0; the plain diamond sword and the
		// breakable bow keep 100.
		assertEquals(0, items[0].getDurability());
		assertEquals(0, items[1].getDurability());
		assertEquals(100, items[2].getDurability());
		assertEquals(100, items[3].getDurability());
	}

	@Test
	void armourDefence() throws Exception {
		Player wearer = server.addPlayer("Alex");
		wearSet(wearer);
		EntityDamageByEntityEvent hand = new EntityDamageByEntityEvent(player, wearer, DamageCause.ENTITY_ATTACK, 6);
		call(hand);
		// A bare-hand hit on the set wearer deals nothing; the attacker loses 2 health and burns
		// for 100 ticks.
		assertEquals(0, hand.getDamage());
		assertEquals(18, player.getHealth());
		assertEquals(100, player.getFireTicks());

		// 10 + 15 + 10 + 5 per piece and 10 for the set: half the magic damage is left.
		EntityDamageByEntityEvent magic = new EntityDamageByEntityEvent(player, wearer, DamageCause.MAGIC, 10);
		call(magic);
		assertEquals(5, magic.getDamage());
		// The helmet alone cuts Poison by its 10%: 10 becomes 9.
		Player helmetOnly = server.addPlayer("Bob");
		helmetOnly.getInventory().setHelmet(Items.getHelmet());
		EntityDamageByEntityEvent poison = new EntityDamageByEntityEvent(player, helmetOnly, DamageCause.POISON, 10);
		call(poison);
		assertEquals(9, poison.getDamage());

		// The replaced block is the helmet's, the values just before the chestplate key; at 100%
		// both magic and arrows on the helmet wearer are cancelled.
		edit("    magic_resistance(%): 10\n    flip_arrow_change(%): 5\n  chestplate", "    magic_resistance(%): 100\n    flip_arrow_change(%): 100\n  chestplate");
		for (DamageCause cause : new DamageCause[] { DamageCause.MAGIC, DamageCause.PROJECTILE }) {
			EntityDamageByEntityEvent e = new EntityDamageByEntityEvent(player, helmetOnly, cause, 10);
			call(e);
			assertTrue(e.isCancelled());
		}
	}

	@Test
	void pickaxeGivesNightVision() {
		player.setItemInHand(new ItemStack(Material.DIAMOND_PICKAXE));
		call(new BlockDamageEvent(player));
		// A plain diamond pickaxe gives nothing; only the dragon pickaxe gives Night Vision when
		// damaging a block.
		assertNull(effect(player, NIGHT_VISION));
		player.setItemInHand(Items.getPickaxe());
		call(new BlockDamageEvent(player));
		assertNotNull(effect(player, NIGHT_VISION));
	}

	@Test
	void spadeFindsTreasure() {
		player.setItemInHand(Items.getSpade());
		int finds = 0;
		boolean egg = false;
		// Breaks blocks until at least 20 finds include a dragon egg, with 200000 as a bound so an
		// unlucky run still ends and the final assertion reports it.
		for (int n = 0; n < 200000 && !(egg && finds >= 20); n++) {
			call(new BlockBreakEvent(player));
			// Each find sends one message, so a longer message list marks a new find.
			if (player.getMessages().size() > finds) {
				finds++;
				assertEquals(msg("messages.spade.found_treasure"), last(player));
				ItemStack first = player.getInventory().getItem(1), second = player.getInventory().getItem(2);
				// A find puts 1 to 10 fire spheres in slot 1, or an egg in slot 1 and the spheres
				// in slot 2; both slots are emptied so the next find is read fresh.
				ItemStack fire = second != null ? second : first;
				assertTrue(Items.isFireSphere(fire) && fire.getAmount() >= 1 && fire.getAmount() <= 10);
				egg |= second != null && first.getType() == Material.DRAGON_EGG;
				player.getInventory().setItem(1, null);
				player.getInventory().setItem(2, null);
			}
		}
		assertTrue(egg && finds >= 20);
	}

	@Test
	void axeOnAPig() {
		Pig pig = (Pig) server.getWorld().spawnEntity(player.getLocation(), EntityType.PIG);
		player.setItemInHand(Items.getAxe());
		PlayerInteractAtEntityEvent e = new PlayerInteractAtEntityEvent(player, pig);
		call(e);
		// The axe on a pig cancels the interaction and gives Wither III for 1000 ticks.
		assertTrue(e.isCancelled());
		assertEquals(2, effect(pig, WITHER).getAmplifier());
		assertEquals(1000, effect(pig, WITHER).getDuration());
		assertEquals("\u00a7bYou castrated pig... she dies from bleeding...", last(player));
		String drops = "";
		for (Entity d : server.getWorld().getEntities())
			if (d instanceof Item) {
				ItemStack s = ((Item) d).getItemStack();
				drops += s.getType() + " " + s.getAmount() + " " + s.getItemMeta().getDisplayName() + "|";
				assertEquals(pig.getLocation().getX(), d.getLocation().getX());
			}
		assertEquals("EGG 2 \u00a7aPIG_EGG... two things... as expected.|CARROT_ITEM 1 \u00a7a\u0421arrot... Whose is it?|", drops);

		// A second use gives another message and drops nothing: the world still holds only the
		// player, the pig and the two items.
		call(new PlayerInteractAtEntityEvent(player, pig));
		assertEquals("\u00a7bMore eggs does not produce...", last(player));
		assertEquals(4, server.getWorld().getEntities().size());
	}

	@Test
	void fullSetFlames() {
		Player plain = server.addPlayer("Alex");
		wearSet(player);
		for (int n = 0; n < 1000; n++) {
			call(new PlayerMoveEvent(player));
			call(new PlayerMoveEvent(plain));
		}
		long flames = player.getPlayed().stream().filter(Effect.MOBSPAWNER_FLAMES::equals).count();
		// Flames must play on 10% to 30% of the wearer's 1000 moves and never for the player
		// without the set.
		assertTrue(flames > 100 && flames < 300, "flames: " + flames);
		assertTrue(plain.getPlayed().isEmpty());
	}
}
