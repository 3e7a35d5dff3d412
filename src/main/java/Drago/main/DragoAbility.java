/*
 * Gives the plugin's special items click abilities. The sword grants timed potion buffs, stronger
 * with the full set. The pickaxe, spade and axe toggle Silk Touch. The cross makes the holder or a
 * clicked player invisible. Per-player markers in DragoScheduler, keyed by strings, gate
 * cooldowns, and a "doubleevent" marker is checked and set so that repeated interact events are
 * skipped. Config durations are in seconds and are turned into ticks.
 */
package Drago.main;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class DragoAbility implements Listener {

	
	/**
	 * Static, so each new DragoAbility replaces the plugin reference seen by every handler.
	 */
	private static DragoItem plugin;
	public DragoAbility(DragoItem plugin) {
		DragoAbility.plugin = plugin;
	}
	
	
	@EventHandler
	public boolean Sword(PlayerInteractEvent e) {
		// Only right clicks, in the air or on a block, reach the sword ability.
		if (!(e.getAction() == Action.RIGHT_CLICK_AIR) && !(e.getAction() == Action.RIGHT_CLICK_BLOCK)) return false;
		if (!Items.isDragonSword(e.getItem())) return false;
		Player p = e.getPlayer();
		// The doubleevent marker is set before the cooldown check, so even a click rejected for
		// cooldown blocks a following duplicate event.
		if (DragoScheduler.hasSheduler(p, "doubleevent") == true) { return false; } else { DragoScheduler.createScheduler(p, "doubleevent"); }
		if (DragoScheduler.hasSheduler(p, "abilities_cool_down_in_second.sword_skill_no_set") == true) {
			String str = plugin.getConfig().getString("messages.sword.cooldown");
			p.sendMessage(DragoProcedure.color(str));
			return false;
		}
		e.setCancelled(true);
		int i;
		int d;
		// Config levels start at 1 while potion amplifiers start at 0: a level of 2 becomes
		// amplifier 1, that is Strength II.
		i = plugin.getConfig().getInt("abilities_level.sword_skill") - 1;
		if (Items.isDragonSet(p) == false) {
			DragoScheduler.createScheduler(p, "abilities_cool_down_in_second.sword_skill_no_set");
			// Seconds times 20 ticks per second; 10 seconds gives 200 ticks.
			d = plugin.getConfig().getInt("abilities_duration_in_second.sword_skill_no_set") * 20;
			// Without the full set, debuffs are cleared only when removal is enabled and not
			// restricted to the full set.
			if ((plugin.getConfig().getBoolean("abilities_debuff.removing_potions_debuffs")) && (plugin.getConfig().getBoolean("abilities_debuff.only_with_full_set") == false)) { DragoProcedure.snat_debuffs(p); }
			p.removePotionEffect(PotionEffectType.INCREASE_DAMAGE);
			p.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, d, i));
		} else {
			DragoScheduler.createScheduler(p, "abilities_cool_down_in_second.sword_skill_set");
			d = plugin.getConfig().getInt("abilities_duration_in_second.sword_skill_set.increase_damage") * 20;
			if (plugin.getConfig().getBoolean("abilities_debuff.removing_potions_debuffs")) { DragoProcedure.snat_debuffs(p); }
			p.removePotionEffect(PotionEffectType.INCREASE_DAMAGE);
			p.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, d, i));
			// 100 ticks, five seconds at 20 ticks per second, without damage; the invisibility
			// below lasts as long.
			p.setNoDamageTicks(100);
			// i is reused: now that Strength is applied, it holds the absorption amplifier, again
			// the level minus one.
			i = plugin.getConfig().getInt("abilities_level.sword_skill_set") - 1;
			d = plugin.getConfig().getInt("abilities_duration_in_second.sword_skill_set.absorption") * 20;
			p.removePotionEffect(PotionEffectType.HEAL);
			p.removePotionEffect(PotionEffectType.INVISIBILITY);
			p.removePotionEffect(PotionEffectType.ABSORPTION);
			p.addPotionEffect(new PotionEffect(PotionEffectType.HEAL, 1, 2));
			p.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 100, 0));
			p.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, d, i));
			if ((plugin.getConfig().getBoolean("dragon_death_animation"))) {
				Location loc1 = p.getLocation();
				loc1.setY(loc1.getY() + 4);
				// A dragon is spawned 4 blocks above the player and killed at once by setting its
				// health to 0, so its death animation plays; the DIdragon name lets onDragonDeath
				// recognise it.
				EnderDragon dragon = (EnderDragon) p.getWorld().spawnEntity(loc1, EntityType.ENDER_DRAGON);
				dragon.setCustomName("DIdragon");
				dragon.setCustomNameVisible(false);
				dragon.setHealth(0);
			}
		}
		String str = plugin.getConfig().getString("messages.sword.skill");
		str = DragoProcedure.color(str);
		p.sendMessage(str);
		// For version strings like "1.8.8-R0.1-SNAPSHOT", index 2 is the minor-version digit, so
		// the growl plays only when that digit is 8.
		if (Bukkit.getBukkitVersion().toCharArray()[2]=='8') {
			p.playSound(p.getLocation(), Sound.ENDERDRAGON_GROWL, 1, 3);
		}
		Location loc = p.getLocation();
		loc.setY(loc.getY() + 1);
		// Each loop runs nine times, first one block and then two blocks above the feet.
		for (i = 1; i < 10; i++) {
			p.playEffect(loc, Effect.ENDER_SIGNAL, 2);
		}
		loc.setY(loc.getY() + 1);
		for (i = 1; i < 10; i++) {
			p.playEffect(loc, Effect.ENDER_SIGNAL, 2);
		}
		return true;
	}
	@EventHandler
	public void onDragonDeath(EntityDeathEvent e) {
		// Only dragons named DIdragon, as spawned by the sword, are affected; they drop no
		// experience.
		if (!(e.getEntityType().equals(EntityType.ENDER_DRAGON))) { return; }
		if (e.getEntity().getCustomName() == null ) { return; }
		if (!(e.getEntity().getCustomName().equals("DIdragon"))) { return; }
		e.setDroppedExp(0);
	}
	@EventHandler
	public boolean Silk_touch(PlayerInteractEvent e) {
		if (!(e.getAction() == Action.RIGHT_CLICK_AIR) && !(e.getAction() == Action.RIGHT_CLICK_BLOCK)) return false;
		ItemStack item = e.getItem();
		if (!Items.isDragonPickaxe(item) && !Items.isDragonSpade(item) && !Items.isDragonAxe(item))  return false;
		Player p = e.getPlayer();
		// The marker is only read here and is set after the toggle, so if another handler already
		// set it for this click, the toggle is skipped.
		if (DragoScheduler.hasSheduler(p, "doubleevent") == true) return false;
		ItemMeta meta = item.getItemMeta();
		// Each accepted right click flips Silk Touch: it is removed if present, else added at
		// level 1 with the level restriction ignored.
		if (meta.hasEnchant(Enchantment.SILK_TOUCH)) {
			meta.removeEnchant(Enchantment.SILK_TOUCH);
			item.setItemMeta(meta);
			p.sendMessage(DragoProcedure.color(plugin.getConfig().getString("messages.silk_touch_off")));
		} else {
			meta.addEnchant(Enchantment.SILK_TOUCH, 1, true);
			item.setItemMeta(meta);
			p.sendMessage(DragoProcedure.color(plugin.getConfig().getString("messages.silk_touch_on")));
		}
		DragoScheduler.createScheduler(p, "doubleevent");
		return true;
	}
	@EventHandler
	public void crossUseOnHimself(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		// The held item is read rather than the event's item, and every interaction while holding
		// the cross is cancelled, including right clicks that trigger nothing.
		ItemStack item = p.getItemInHand();
		if (!Items.isCross(item)) { return; }
		e.setCancelled(true);
		// Only left clicks trigger self-invisibility; the cooldown and duration markers start
		// together.
		if ((e.getAction() == Action.LEFT_CLICK_AIR) || (e.getAction() == Action.LEFT_CLICK_BLOCK)) {
			if (DragoScheduler.hasSheduler(p, "abilities_cool_down_in_second.cross")) {
				p.sendMessage(DragoProcedure.color(plugin.getConfig().getString("messages.cross.cooldown")));
				return;
			}
			DragoScheduler.createScheduler(p, "abilities_cool_down_in_second.cross");
			DragoScheduler.createScheduler(p, "abilities_duration_in_second.cross");
			int d = plugin.getConfig().getInt("abilities_duration_in_second.cross") * 20;
			p.removePotionEffect(PotionEffectType.INVISIBILITY);
			p.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, d, 1));
			String str = plugin.getConfig().getString("messages.cross.use_skill");
			p.sendMessage(DragoProcedure.color(str));
			for (int i = 1; i < 10; i++) {
				p.playEffect(p.getLocation(), Effect.POTION_BREAK, 2);
			}
			return;
		}
	}
	@EventHandler
	public void crossUseOnPlayer(PlayerInteractEntityEvent e) throws InterruptedException {
		Player p = e.getPlayer();
		ItemStack item = p.getItemInHand();
		if (!Items.isCross(item)) { return; }
		// As in Sword, the marker is set before the cooldown check.
		if (DragoScheduler.hasSheduler(p, "doubleevent") == true) return;
		DragoScheduler.createScheduler(p, "doubleevent");
		if (DragoScheduler.hasSheduler(p, "abilities_cool_down_in_second.cross")) {
			p.sendMessage(DragoProcedure.color(plugin.getConfig().getString("messages.cross.cooldown")));
			return;
		}
		Entity ent = e.getRightClicked();
		int d = plugin.getConfig().getInt("abilities_duration_in_second.cross") * 20;
		// The cooldown and effect apply only when the clicked entity is a player; clicking
		// anything else still sets doubleevent but starts no cooldown.
		if (ent instanceof Player) {
			DragoScheduler.createScheduler(p, "abilities_cool_down_in_second.cross");
			DragoScheduler.createScheduler(p, "abilities_duration_in_second.cross");
			Player target = (Player) ent;
			String str1 = plugin.getConfig().getString("messages.cross.use_skill");
			String str2 = plugin.getConfig().getString("on_player_use_skill");
			p.sendMessage(DragoProcedure.color(str1));
			target.sendMessage(DragoProcedure.color(str2));
			target.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, d, 1));
			for (int i = 1; i < 10; i++) {
				p.playEffect(target.getLocation(), Effect.POTION_BREAK, 2);
			}
			return;
		}
	}
}
