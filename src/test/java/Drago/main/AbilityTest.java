/*
 * Drives the click skills of the dragon sword, spade and cross through ServerTest's helpers and
 * checks the effects, messages, cancellation and cooldowns that result. Each cooldown is probed
 * one tick before it ends, where the cooldown message must appear, and again one tick later, where
 * the skill fires. Config switches are flipped mid-test with edit, so later clicks in the same
 * test see the new value. Damage and death events are fired directly to check how an active skill
 * changes them.
 */
package Drago.main;

import static org.bukkit.potion.PotionEffectType.*;
import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.potion.PotionEffect;
import org.junit.jupiter.api.Test;

class AbilityTest extends ServerTest {

	@Test
	void swordSkillWithoutTheSet() throws Exception {
		player.setItemInHand(Items.getSword());
		player.addPotionEffect(new PotionEffect(POISON, 500, 0));
		// Right-clicking the air uses the skill and cancels the interaction; without the set it
		// gives Strength II for 200 ticks and clears Poison, but adds no Absorption.
		assertTrue(click(player, Action.RIGHT_CLICK_AIR).isCancelled());
		PotionEffect strength = effect(player, INCREASE_DAMAGE);
		assertEquals(1, strength.getAmplifier());
		assertEquals(200, strength.getDuration());
		assertEquals(msg("messages.sword.skill"), last(player));
		assertNull(effect(player, POISON));
		assertNull(effect(player, ABSORPTION));

		player.removePotionEffect(INCREASE_DAMAGE);
		// Strength is removed first so the refused click can be shown to grant nothing; 60 * 20 -
		// 1 = 1199 ticks leaves the cooldown one tick short of 60 seconds.
		server.getScheduler().tick(60 * 20 - 1);
		assertFalse(click(player, Action.RIGHT_CLICK_BLOCK).isCancelled());
		assertEquals(msg("messages.sword.cooldown"), last(player));
		assertNull(effect(player, INCREASE_DAMAGE));
		// The 1200th tick ends the cooldown.
		server.getScheduler().tick(1);
		edit("only_with_full_set: false", "only_with_full_set: true");
		player.addPotionEffect(new PotionEffect(POISON, 500, 0));
		// With the flag on but no set worn, the click still grants Strength and leaves Poison in
		// place.
		assertTrue(click(player, Action.RIGHT_CLICK_BLOCK).isCancelled());
		assertNotNull(effect(player, INCREASE_DAMAGE));
		assertNotNull(effect(player, POISON));
	}

	@Test
	void swordSkillWithTheSetAndTheMarkerDragon() throws Exception {
		// With the set worn, the same click gives Strength for 300 ticks, Absorption III for 600,
		// 100 ticks of Invisibility and of no-damage time, full health, and clears Wither.
		edit("only_with_full_set: false", "only_with_full_set: true");
		wearSet(player);
		player.setItemInHand(Items.getSword());
		player.setHealth(5);
		player.addPotionEffect(new PotionEffect(WITHER, 500, 0));
		click(player, Action.RIGHT_CLICK_AIR);
		assertEquals(15 * 20, effect(player, INCREASE_DAMAGE).getDuration());
		assertEquals(2, effect(player, ABSORPTION).getAmplifier());
		assertEquals(30 * 20, effect(player, ABSORPTION).getDuration());
		assertEquals(100, effect(player, INVISIBILITY).getDuration());
		assertEquals(20, player.getHealth());
		assertEquals(100, player.getNoDamageTicks());
		assertNull(effect(player, WITHER));
		EnderDragon dragon = null;
		for (Entity e : server.getWorld().getEntities())
			if (e instanceof EnderDragon)
				dragon = (EnderDragon) e;
		assertEquals("DIdragon", dragon.getCustomName());
		// The player stands at y 64 (Server.addPlayer), so the dragon the skill spawns appears
		// four blocks above, already at zero health.
		assertEquals(68, dragon.getLocation().getY());
		assertEquals(0, dragon.getHealth());

		// Only the named dragon loses its experience; one spawned the ordinary way keeps all
		// 12000.
		EntityDeathEvent death = new EntityDeathEvent(dragon, 12000);
		call(death);
		assertEquals(0, death.getDroppedExp());
		death = new EntityDeathEvent((EnderDragon) server.getWorld().spawnEntity(player.getLocation(), EntityType.ENDER_DRAGON), 12000);
		call(death);
		assertEquals(12000, death.getDroppedExp());

		// With the set the cooldown is 30 seconds: at 599 ticks the click is refused, at 600 it
		// works.
		server.getScheduler().tick(30 * 20 - 1);
		click(player, Action.RIGHT_CLICK_AIR);
		assertEquals(msg("messages.sword.cooldown"), last(player));
		server.getScheduler().tick(1);
		click(player, Action.RIGHT_CLICK_AIR);
		assertEquals(msg("messages.sword.skill"), last(player));
	}

	@Test
	void silkTouchToggle() {
		player.setItemInHand(Items.getSpade());
		// Each spade right-click toggles Silk Touch on the held item and sends the matching
		// message.
		click(player, Action.RIGHT_CLICK_AIR);
		assertTrue(player.getItemInHand().getItemMeta().hasEnchant(Enchantment.SILK_TOUCH));
		assertEquals(msg("messages.silk_touch_on"), last(player));
		server.getScheduler().tick(1);
		click(player, Action.RIGHT_CLICK_BLOCK);
		assertFalse(player.getItemInHand().getItemMeta().hasEnchant(Enchantment.SILK_TOUCH));
		assertEquals(msg("messages.silk_touch_off"), last(player));
	}

	@Test
	void crossOnOneself() {
		player.setItemInHand(Items.getCross());
		// The cross does nothing on right-click; its self skill is on left-click, giving 200 ticks
		// of Invisibility and a 60-second cooldown.
		assertTrue(click(player, Action.RIGHT_CLICK_AIR).isCancelled());
		assertNull(effect(player, INVISIBILITY));
		assertTrue(click(player, Action.LEFT_CLICK_AIR).isCancelled());
		assertEquals(200, effect(player, INVISIBILITY).getDuration());
		assertEquals(msg("messages.cross.use_skill"), last(player));
		server.getScheduler().tick(60 * 20 - 1);
		click(player, Action.LEFT_CLICK_BLOCK);
		assertEquals(msg("messages.cross.cooldown"), last(player));
		server.getScheduler().tick(1);
		click(player, Action.LEFT_CLICK_BLOCK);
		assertEquals(msg("messages.cross.use_skill"), last(player));
	}

	@Test
	void crossOnAnotherPlayer() {
		Player target = server.addPlayer("Alex");
		player.setItemInHand(Items.getCross());
		// Using the cross on a pig sends no message at all.
		call(new PlayerInteractEntityEvent(player, server.getWorld().spawnEntity(player.getLocation(), EntityType.PIG)));
		assertTrue(player.getMessages().isEmpty());
		server.getScheduler().tick(1);
		// The target gets the Invisibility and its own message, the user the usual one; one tick
		// later the cooldown already applies.
		call(new PlayerInteractEntityEvent(player, target));
		assertEquals(200, effect(target, INVISIBILITY).getDuration());
		assertEquals(msg("on_player_use_skill"), last(target));
		assertEquals(msg("messages.cross.use_skill"), last(player));
		server.getScheduler().tick(1);
		call(new PlayerInteractEntityEvent(player, target));
		assertEquals(msg("messages.cross.cooldown"), last(player));
	}

	@Test
	void crossEffectOnDamage() {
		player.setItemInHand(Items.getCross());
		click(player, Action.LEFT_CLICK_AIR);
		Player other = server.addPlayer("Alex");
		EntityDamageEvent[] hits = { new EntityDamageByEntityEvent(other, player, DamageCause.ENTITY_ATTACK, 4),
				new EntityDamageByEntityEvent(other, player, DamageCause.PROJECTILE, 4), new EntityDamageEvent(player, DamageCause.FALL, 3) };
		for (EntityDamageEvent e : hits)
			call(e);
		// While the skill is active, melee and arrow hits from a player are cancelled and fall
		// damage is multiplied: 3 becomes 21.
		assertTrue(hits[0].isCancelled() && hits[1].isCancelled());
		assertEquals(21, hits[2].getDamage());

		// After 200 ticks, the length of the Invisibility, a fall of 3 stays at 3.
		server.getScheduler().tick(10 * 20);
		EntityDamageEvent fall = new EntityDamageEvent(player, DamageCause.FALL, 3);
		call(fall);
		assertEquals(3, fall.getDamage());
	}
}
