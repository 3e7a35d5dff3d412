/*
 * Checks the combat effects of the dragon sword, bow and axe and the dodge chance of the full set,
 * by firing damage and death events directly and reading damage, cancellation and effects
 * afterwards. The sword's soul count is read from its display name, its last lore line and its
 * Sharpness level. Chance-based results are checked over many hits, either against a range or for
 * one rare outcome.
 */
package Drago.main;

import static org.bukkit.potion.PotionEffectType.*;
import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

class WeaponTest extends ServerTest {

	EntityDamageByEntityEvent hit(Entity damager, Entity victim, DamageCause cause, double damage) {
		EntityDamageByEntityEvent e = new EntityDamageByEntityEvent(damager, victim, cause, damage);
		call(e);
		return e;
	}

	void kill(Player victim, Player killer) {
		// The killer deals the damage before the death event is fired, so the death has a killer
		// to credit.
		victim.damage(20, killer);
		call(new PlayerDeathEvent(victim, 0));
	}

	@Test
	void swordSouls() throws Exception {
		// Lowers the limits to 2 souls and Sharpness VI so both caps are reached in a few kills.
		edit("max_souls: 10\n      max_upgrade_DAMAGE_ALL: 10", "max_souls: 2\n      max_upgrade_DAMAGE_ALL: 6");
		Player victim = server.addPlayer("Alex");
		player.setItemInHand(Items.getSword());
		// Kill 1 gives 1 soul; kill 2 reaches the limit of 2, which becomes Sharpness 6 with souls
		// back at 0; kill 3 gives 1; kill 4 gives 2 and, with Sharpness capped, souls stay at 2
		// from then on.
		int[] souls = { 1, 0, 1, 2, 2 }, sharpness = { 5, 6, 6, 6, 6 };
		for (int n = 0; n < souls.length; n++) {
			kill(victim, player);
			ItemMeta meta = player.getItemInHand().getItemMeta();
			assertEquals("" + souls[n], meta.getLore().get(meta.getLore().size() - 1));
			assertEquals(msg("messages.sword.name") + souls[n], meta.getDisplayName());
			assertEquals(sharpness[n], meta.getEnchantLevel(Enchantment.DAMAGE_ALL));
		}

		// The sword is moved off the hand before the player dies and is still reset: souls "0",
		// Sharpness 5 and the on_death message.
		player.getInventory().setItem(7, player.getItemInHand());
		player.setItemInHand(null);
		kill(player, victim);
		ItemStack sword = player.getInventory().getItem(7);
		assertTrue(Items.isDragonSword(sword));
		assertEquals("0", sword.getItemMeta().getLore().get(3));
		assertEquals(5, sword.getItemMeta().getEnchantLevel(Enchantment.DAMAGE_ALL));
		assertEquals(msg("messages.sword.on_death"), last(player));
	}

	@Test
	void bowHits() {
		Player target = server.addPlayer("Alex");
		Pig pig = (Pig) server.getWorld().spawnEntity(player.getLocation(), EntityType.PIG);
		player.setItemInHand(Items.getBow());
		Arrow arrow = (Arrow) server.getWorld().spawnEntity(new Location(server.getWorld(), 20, 64, 0), EntityType.ARROW);
		arrow.setShooter(player);
		// The arrow is 20 blocks from the shooter; the bonus is the same on a player and a pig,
		// and Blindness for 40 ticks only comes once the shooter wears the set.
		assertEquals(5 + 400 / 130f, hit(arrow, target, DamageCause.PROJECTILE, 5).getDamage(), 1e-4);
		assertNull(effect(target, BLINDNESS));
		wearSet(player);
		assertEquals(5 + 400 / 130f, hit(arrow, pig, DamageCause.PROJECTILE, 5).getDamage(), 1e-4);
		hit(arrow, target, DamageCause.PROJECTILE, 5);
		assertEquals(40, effect(target, BLINDNESS).getDuration());
		// Only the arrow's position changes and the pig now takes 30, so the bonus depends on
		// where the arrow is.
		arrow.teleport(new Location(server.getWorld(), 100, 64, 0));
		assertEquals(30, hit(arrow, pig, DamageCause.PROJECTILE, 5).getDamage(), 1e-4);
	}

	@Test
	void swordHits() {
		Player target = server.addPlayer("Alex");
		target.getInventory().setChestplate(Items.getChestplate());
		target.getInventory().setLeggings(Items.getLeggings());
		Pig pig = (Pig) server.getWorld().spawnEntity(player.getLocation(), EntityType.PIG);
		player.setItemInHand(Items.getSword());
		// setsouls gives the held sword 4 souls.
		new DragoBuff(plugin).setsouls(player.getItemInHand(), 4);
		// 1 + 1 + 1 for the two pieces counts as 4, / 1.5; then 4 souls of 0.5.
		assertEquals(6 * 4 / 1.5 + 2, hit(player, target, DamageCause.ENTITY_ATTACK, 6).getDamage(), 1e-9);
		// The player hit also gets Slowness II, and three smoke effects are recorded on the
		// attacker.
		assertEquals(1, effect(target, SLOW).getAmplifier());
		assertEquals(3, player.getPlayed().stream().filter(Effect.SMOKE::equals).count());
		// The pig has no armour, so only the souls count: 6 + 4 * 0.5 = 8.
		assertEquals(8, hit(player, pig, DamageCause.ENTITY_ATTACK, 6).getDamage());
		assertEquals(200, effect(pig, SLOW).getDuration());
	}

	@Test
	void axeHits() {
		Player target = server.addPlayer("Alex");
		Pig pig = (Pig) server.getWorld().spawnEntity(player.getLocation(), EntityType.PIG);
		player.setItemInHand(Items.getAxe());
		// An unarmoured player takes double, 5 becoming 10; with plain diamond armour on, all 50
		// hits stay at 5.
		assertEquals(10, hit(player, target, DamageCause.ENTITY_ATTACK, 5).getDamage());
		target.getInventory().setBoots(new ItemStack(Material.DIAMOND_BOOTS));
		target.getInventory().setLeggings(new ItemStack(Material.DIAMOND_LEGGINGS));
		target.getInventory().setChestplate(new ItemStack(Material.DIAMOND_CHESTPLATE));
		target.getInventory().setHelmet(new ItemStack(Material.DIAMOND_HELMET));
		for (int n = 0; n < 50; n++)
			assertEquals(5, hit(player, target, DamageCause.ENTITY_ATTACK, 5).getDamage());

		boolean fireball = false;
		// A pig always takes double, and within 2000 hits at least one fire sphere must drop as an
		// item.
		for (int n = 0; n < 2000; n++) {
			assertEquals(10, hit(player, pig, DamageCause.ENTITY_ATTACK, 5).getDamage());
			for (Entity e : server.getWorld().getEntities())
				fireball |= e instanceof Item && Items.isFireSphere(((Item) e).getItemStack());
		}
		assertTrue(fireball);

		wearSet(player);
		// With the set on, a hit heals the attacker by 2: 10 becomes 12, and 19.5 is capped at 20.
		player.setHealth(10);
		hit(player, pig, DamageCause.ENTITY_ATTACK, 10);
		assertEquals(12, player.getHealth(), 1e-9);
		player.setHealth(19.5);
		hit(player, pig, DamageCause.ENTITY_ATTACK, 10);
		assertEquals(20, player.getHealth());
	}

	@Test
	void dodges() {
		Pig pig = (Pig) server.getWorld().spawnEntity(player.getLocation(), EntityType.PIG);
		Entity arrow = server.getWorld().spawnEntity(pig.getLocation(), EntityType.ARROW);
		for (int n = 0; n < 1000; n++)
			assertFalse(hit(pig, player, DamageCause.ENTITY_ATTACK, 1).isCancelled() || hit(arrow, player, DamageCause.PROJECTILE, 1).isCancelled());
		Player other = server.addPlayer("Alex");
		other.setItemInHand(new ItemStack(Material.DIAMOND_SWORD));
		wearSet(player);
		int dodged = 0;
		// The set's evasion of 25%, then its own 1 in 10.
		for (int n = 0; n < 1000; n++)
			dodged += hit(other, player, DamageCause.ENTITY_ATTACK, 1).isCancelled() ? 1 : 0;
		// Together the chance is 1 - 0.75 * 0.9 = 0.325, about 325 in 1000, and 250 to 400 leaves
		// room for chance.
		assertTrue(dodged > 250 && dodged < 400, "dodged: " + dodged);
	}
}
