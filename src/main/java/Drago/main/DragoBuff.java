/*
 * Bukkit listener that gives dragon gear its effects: kills grow a dragon sword's soul count and
 * Sharpness, worn pieces and the full set grant long potion buffs, and tools and weapons add
 * effects on block damage, block break or hit. Each entity-on-entity hit goes through damage(),
 * which tries Bow, Sword and Axe in turn until one returns true, then always rolls fullSetDodge.
 * The soul count lives in the sword's last lore line and is mirrored into its display name;
 * getsouls and setsouls both rely on that layout. The static buff methods read config through
 * plugin, so the constructor must run first.
 */
package Drago.main;

import java.util.List;
import java.util.Random;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class DragoBuff implements Listener {
	/**
	 * Static so buffAdd and buffRemove can read config without an instance; each construction
	 * replaces it.
	 */
	public static DragoItem plugin;

	public DragoBuff(DragoItem plugin) {
		DragoBuff.plugin = plugin;
	}

	/**
	 * The victim's dragon sword, found anywhere in the inventory, drops to 0 souls and back to the
	 * configured base Sharpness level; then a killer holding a dragon sword gains one soul, capped
	 * at max_souls.
	 */
	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		Player body = e.getEntity();
		Player killer = body.getKiller();

		PlayerInventory invBody = body.getInventory();
		ItemStack swordOfBody = Items.searchDragonItem(invBody,
				(Items.getSword().getType()));
		if (swordOfBody != null) {
			setsouls(swordOfBody, 0);
			setDamageAllLevel(swordOfBody,
					Items.getConfigLvlEnch("sword", "DAMAGE_ALL"));
			body.sendMessage(DragoProcedure.color(plugin.getConfig().getString(
					"messages.sword.on_death")));

		}

		// Deaths without a player killer stop after the victim's reset.
		if (killer == null) {
			return;
		}

		ItemStack swordOfKiller = killer.getItemInHand();

		if (Items.isDragonSword(swordOfKiller) == false) {
			return;
		}

		int max_souls = plugin.getConfig().getInt(
				"Items.sword.souls.max_souls");
		int max_upgrade = plugin.getConfig().getInt(
				"Items.sword.souls.max_upgrade_DAMAGE_ALL");

		ItemMeta meta = swordOfKiller.getItemMeta();

		int damageAllLvl = meta.getEnchantLevel(Enchantment.DAMAGE_ALL);
		int souls = getsouls(swordOfKiller);

		// Once souls reach max_souls they stay there until an upgrade becomes possible.
		if (souls < max_souls) {
			souls++;
		}
		setsouls(swordOfKiller, souls);

		// Example: max_souls 10, max_upgrade 5, Sharpness 3 and 9 souls: the kill makes 10, so
		// souls go back to 0 and Sharpness becomes 4. At Sharpness 5 the count would instead stay
		// at 10.
		if (souls >= max_souls && max_upgrade > damageAllLvl) {
			setsouls(swordOfKiller, 0);
			damageAllLvl++;
			setDamageAllLevel(swordOfKiller, damageAllLvl);
		}

	}

	// lore
	public int getsouls(ItemStack sword) {
		// The last lore line must hold a plain decimal integer, or Integer.valueOf throws
		// NumberFormatException.
		List<String> lore = sword.getItemMeta().getLore();
		return (Integer.valueOf(lore.get(lore.size() - 1)));
	}

	/**
	 * Writes the count into the last lore line and sets the display name to the configured prefix
	 * followed by the same number, with colour codes translated by DragoProcedure.color; the
	 * edited meta takes effect only once setItemMeta applies it.
	 */
	public void setsouls(ItemStack sword, int souls) {

		ItemMeta meta = sword.getItemMeta();
		List<String> lore = meta.getLore();
		String str = Integer.toString(souls);
		lore.set(lore.size() - 1, str);
		String name = plugin.getConfig().getString("messages.sword.name");
		name += str;
		name = DragoProcedure.color(name);
		meta.setLore(lore);
		meta.setDisplayName(name);

		sword.setItemMeta(meta);
	}

	public void setDamageAllLevel(ItemStack sword, int lvl) {
		ItemMeta meta = sword.getItemMeta();

		sword.removeEnchantment(Enchantment.DAMAGE_ALL);
		// The true flag lets the level pass the normal enchantment maximum; the meta read before
		// removeEnchantment is what setItemMeta writes back, with addEnchant setting the new level
		// on it.
		meta.addEnchant(Enchantment.DAMAGE_ALL, lvl, true);

		sword.setItemMeta(meta);
	}

	// Добавить баффы
	public static void buffAdd(Player p) {
		// Each piece check returns false without effect when that gear is absent, so this can be
		// called for any player.
		buffBootsAdd(p);
		buffLeggingsAdd(p);
		buffChestplateAdd(p);
		buffHelmetAdd(p);
		buffSetAdd(p);

	}

	public static boolean buffBootsAdd(Player p) {
		// Config levels count from 1 while potion amplifiers count from 0, so level 2 becomes
		// amplifier 1 (Speed II); 100000 ticks is about 83 minutes.
		int i = plugin.getConfig().getInt("abilities_level.boots") - 1;

		if (!Items.isDragonBoots(p.getInventory()))
			return false;

		p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100000, i));

		return true;
	}

	public static boolean buffLeggingsAdd(Player p) {
		int i = plugin.getConfig().getInt("abilities_level.leggings") - 1;

		if (!Items.isDragonLeggings(p.getInventory()))
			return false;

		p.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 100000, i));

		return true;
	}

	public static boolean buffChestplateAdd(Player p) {
		int i = plugin.getConfig().getInt("abilities_level.chestplate") - 1;

		if (!Items.isDragonChestplate(p.getInventory()))
			return false;

		p.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION,
				100000, i));

		return true;
	}

	public static boolean buffHelmetAdd(Player p) {
		int i = plugin.getConfig().getInt("abilities_level.helmet") - 1;

		if (!Items.isDragonHelmet(p.getInventory()))
			return false;

		p.addPotionEffect(new PotionEffect(PotionEffectType.WATER_BREATHING,
				100000, i));

		return true;
	}

	public static boolean buffSetAdd(Player p) {
		int i = plugin.getConfig().getInt("abilities_level.set") - 1;

		PlayerInventory inv = p.getInventory();

		if (!Items.isDragonSet(inv))
			return false;

		// Unlike the piece buffs, set effects are only added when the player has none of that
		// type, so an existing effect at any level is kept.
		if (!p.hasPotionEffect(PotionEffectType.DAMAGE_RESISTANCE)) {
			p.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE,
					100000, i));
		}
		if (!p.hasPotionEffect(PotionEffectType.FIRE_RESISTANCE)) {
			p.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 100000,
					i));
		}
		return true;
	}

	// Пипса
	@EventHandler
	public void Pickaxe(BlockDamageEvent e) {
		Player p = e.getPlayer();
		ItemStack item = p.getItemInHand();
		if (!Items.isDragonPickaxe(item))
			return;

		// 1000 ticks (50 seconds), refreshed on every block the dragon pickaxe starts to damage.
		p.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 1000,
				0));
	}

	// Лопата
	@EventHandler
	public void Spade(BlockBreakEvent e) {
		Player p = e.getPlayer();

		ItemStack item = p.getItemInHand();
		if (!Items.isDragonSpade(item))
			return;

		Random r = new Random();
		// One break in 200 finds treasure; then a one in five chance adds a dragon egg (one in
		// 1000 overall), and Items.getFireball always gets an argument from 1 to 10.
		int g = r.nextInt(200);
		if (g == 0) {
			ItemStack item1 = new ItemStack(Material.DRAGON_EGG);
			String str = plugin.getConfig().getString("messages.spade.found_treasure");
			p.sendMessage(DragoProcedure.color(str));

			if (r.nextInt(5) == 1)
				p.getInventory().addItem(item1);

			p.getInventory().addItem(
					Items.getFireball(r.nextInt(10) + 1));

		}
	}

	// Если я критую лучом
	public boolean Bow(EntityDamageByEntityEvent e, Entity damager, Entity entity) {

		if (!(damager instanceof Arrow)) {
			return false;
		}

		Arrow arrow = (Arrow) damager;
		if (!(arrow.getShooter() instanceof Player)) {
			return false;
		}

		Player p = (Player) arrow.getShooter();

		ItemStack item = p.getItemInHand();
		if (!Items.isDragonBow(item))
			return false;

		// крит

		Location loc1 = p.getLocation();
		Location loc2 = damager.getLocation();
		// rast is the squared distance between shooter and arrow at impact, not the distance
		// itself.
		float rast = (float) (Math.pow((loc1.getX() - loc2.getX()), 2.0) + Math.pow(
				(loc1.getY() - loc2.getY()), 2.0) + Math.pow(
				(loc1.getZ() - loc2.getZ()), 2.0));

		// Bonus damage is rast/130, capped at 25 by clamping rast to 3250; a hit 20 blocks away
		// gives 400/130, about 3.1 extra.
		if (rast / 130 > 25)
			rast = 3250;

		e.setDamage(e.getDamage() + rast / 130);// Крит

		// Blindness follows only when the target is a player and the shooter wears the full set;
		// otherwise false is returned although the bonus damage was already added, so damage()
		// goes on to Sword and Axe.
		if (entity.getType() != EntityType.PLAYER)
			return false;

		// слепота 100%

		if (Items.isDragonSet(p) == false)
			return false;

		Player player = (Player) entity;

		int t;
		// Duration is 1 + rast/350 seconds rounded, capped at 8, then turned into ticks with a
		// floor of 40; rast 400 gives round(2.14) = 2 seconds = 40 ticks, rast 3250 gives 8
		// seconds = 160 ticks.
		if (1 + rast / 350 > 7) {
			t = 8;
		} else {
			t = Math.round(1 + rast / 350);
		}

		t *= 20;

		if (t < 40)
			t = 40;

		player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, t, 0));

		return true;
	}

	// Твердый халец (+медлительность)
	public boolean Sword(EntityDamageByEntityEvent e, Entity damager, Entity entity) {

		// Returns true for any hit by a player holding the dragon sword, even when the target is
		// neither player, monster nor animal, which stops damage() from trying Axe.
		int i = plugin.getConfig().getInt("abilities_level.sword") - 1;
		Player p;

		if (!(damager instanceof Player)) {
			return false;
		}

		p = (Player) damager;

		ItemStack item = p.getItemInHand();
		if (!Items.isDragonSword(item))
			return false;

		// Игрок

		int souls = getsouls(item);

		double multiplier_souls = plugin.getConfig().getDouble(
				"Items.sword.souls.damage_for_soul");

		if (entity instanceof Player) {
			Player player = (Player) entity;
			Location loc = player.getLocation();
			PlayerInventory inv = player.getInventory();

			PlayEffectSmoke(p, loc);

			player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 100, i));

			// j grows with the victim's own dragon armor: helmet and boots add 0.5, chestplate and
			// leggings 1, so it ranges from 1 to 4.
			double j = 1;

			if (Items.isDragonBoots(inv))
				j += 0.5;

			if (Items.isDragonChestplate(inv))
				j += 1.0;

			if (Items.isDragonLeggings(inv))
				j += 1;

			if (Items.isDragonHelmet(inv))
				j += 0.5;

			// A sum of exactly 3 is raised to the full-set value 4; after dividing by 1.5 the
			// multiplier is 1 with no pieces (0.67 raised to 1) and about 2.67 at 3 or 4. Example:
			// chestplate only gives 2/1.5 = 1.33, so 7 damage with 4 souls at 0.5 per soul becomes
			// 9.33 + 2 = 11.33.
			if (j == 3) {
				j = 4;
			}
			j /= 1.5;
			if (j < 1) {
				j = 1.0;
			}
			e.setDamage(e.getDamage() * j + multiplier_souls * souls);
		}
		// Моб валия
		else if (entity instanceof Monster) {
			Monster mob = (Monster) entity;
			Location loc = mob.getLocation();

			PlayEffectSmoke(p, loc);
			e.setDamage(e.getDamage() + multiplier_souls * souls);
			// Mobs are slowed for 200 ticks, twice the 100 given to players.
			mob.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 200, i));

		}
		// Животные валия
		else if (entity instanceof Animals) {
			Animals mob = (Animals) entity;
			Location loc = mob.getLocation();

			e.setDamage(e.getDamage() + multiplier_souls * souls);
			PlayEffectSmoke(p, loc);

			mob.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 200, i));

		}
		// Если попали

		return true;
	}

	@EventHandler
	public void onDamageCross(EntityDamageEvent e) {
		if (!isPlayerCrossEffect(e))
			return;

		// While the player's cross scheduler runs, melee and projectile damage is cancelled and
		// every other cause is multiplied by 7; causes are compared by enum name.
		if (!e.getCause().toString().equals("ENTITY_ATTACK")
				&& !e.getCause().toString().equals("PROJECTILE")) {

			int mult = 7;
			e.setDamage(e.getDamage() * mult);
		} else
			e.setCancelled(true);
	}

	private boolean isPlayerCrossEffect(EntityDamageEvent e) {
		// Получаем игрока
		if (e.getEntity() instanceof Player) {
			Player p = (Player) e.getEntity();
			if (DragoScheduler.hasSheduler(p, "abilities_duration_in_second.cross"))
				return true;
		}
		return false;
	}

	/**
	 * Shows three smoke puffs stacked a block apart, to p only; the given Location is moved up 2
	 * blocks as a side effect, and no caller uses it afterwards.
	 */
	private void PlayEffectSmoke(Player p, Location loc) {
		// Интересный эффекты дыма
		p.playEffect(loc, Effect.SMOKE, 0);
		loc.setY(loc.getY() + 1);
		p.playEffect(loc, Effect.SMOKE, 0);
		loc.setY(loc.getY() + 1);
		p.playEffect(loc, Effect.SMOKE, 0);

	}

	public boolean Axe(EntityDamageByEntityEvent e, Entity damager, Entity entity) {

		Player p;

		if (!(damager instanceof Player)) {
			return false;
		}

		p = (Player) damager;

		if (!Items.isDragonAxe(p.getItemInHand()))
			return false;

		// Двойной дамаг на оружие

		Random r = new Random();

		// Non-player targets always take double damage, and one hit in 50 also drops the item
		// Items.getFireball builds for an argument from 1 to 5 at the target.
		if (!(entity instanceof Player)) {

			e.setDamage(e.getDamage() * 2);

			if (r.nextInt(50) == 0) {
				entity.getWorld().dropItem(entity.getLocation(),
						Items.getFireball(r.nextInt(5) + 1));
			}
		}

		if (entity instanceof Player) {
			Player player = (Player) entity;

			PlayerInventory inv = player.getInventory();

			// d is 1 plus the number of worn armor pieces and the doubling chance is 1 in d:
			// always with no armor, 1 in 3 with two pieces, never with all four since d = 5 is
			// excluded.
			int d = 5;

			for (ItemStack i : inv.getArmorContents()) {
				if (i == null || i.getType() == Material.AIR) {
					d--;
				}
			}

			if (r.nextInt(d) == 0 && d != 5) {
				e.setDamage(e.getDamage() * 2);
			}
		}
		// Полный сет
		if (Items.isDragonSet(p)) {

			// Full-set wearers heal 10% of the final damage, capped at max health; 10 damage heals
			// 1.
			double heal = (p.getHealth() + (e.getDamage() * 0.1));

			if (heal <= p.getMaxHealth()) {
				p.setHealth(heal);
			} else
				p.setHealth(p.getMaxHealth());
		}

		return true;

	}

	public boolean fullSetDodge(EntityDamageByEntityEvent e, Entity entity) {
		// На шанс уклонения

		Player p;
		// Any player victim in the full set, whatever hit them, has a 1 in 10 chance to cancel;
		// this runs after the weapon handlers, so their damage changes don't matter when it
		// triggers.
		if (!(entity instanceof Player)) {
			return false;
		}

		p = (Player) entity;

		if (!Items.isDragonSet(p))
			return false;

		Random r = new Random();
		if (r.nextInt(10) == 0) {
			e.setCancelled(true);
		}
		return true;
	}

	@EventHandler
	public void animation(PlayerMoveEvent e) {
		// Эффект пылающего чела каждый ход в игре

		Player p = e.getPlayer();
		if (!Items.isDragonSet(p))
			return;

		Random r = new Random();
		// About one move event in five shows flames, to this player only.
		if (r.nextInt(5) == 0) {
			p.playEffect(p.getLocation(), Effect.MOBSPAWNER_FLAMES, 0);
		}

	}

	// Удаление всех баффов
	public static void buffRemove(Player p) {
		PlayerInventory inv = p.getInventory();

		// Removal checks the armor slots themselves while buffAdd checks the whole inventory; each
		// effect is removed only when DragoProcedure.effect accepts the active effects for that
		// type and the amplifier the buff would have been given with.
		if (Items.isDragonBoots(inv.getBoots()) == false)
			removePotionEffect(p, PotionEffectType.SPEED,
					plugin.getConfig().getInt("abilities_level.boots") - 1);

		if (!Items.isDragonLeggings(inv.getLeggings()))
			removePotionEffect(p, PotionEffectType.JUMP,
					plugin.getConfig().getInt("abilities_level.leggings") - 1);

		if (!Items.isDragonChestplate(inv.getChestplate()))
			removePotionEffect(p, PotionEffectType.REGENERATION,
					plugin.getConfig().getInt("abilities_level.chestplate") - 1);

		if (!Items.isDragonHelmet(inv.getHelmet()))
			removePotionEffect(p, PotionEffectType.WATER_BREATHING,
					plugin.getConfig().getInt("abilities_level.helmet") - 1);

		if (!Items.isDragonSet(inv)) {
			removePotionEffect(p, PotionEffectType.DAMAGE_RESISTANCE,
					plugin.getConfig().getInt("abilities_level.set") - 1);
			removePotionEffect(p, PotionEffectType.FIRE_RESISTANCE, plugin.getConfig()
					.getInt("abilities_level.set") - 1);
		}
	}

	public static void removePotionEffect(Player p, PotionEffectType effect,
			int ampl) {
		List<PotionEffect> effects = (List<PotionEffect>) p
				.getActivePotionEffects();
		if (p.hasPotionEffect(effect) && DragoProcedure.effect(effects, effect, ampl))
			p.removePotionEffect(effect);
	}

	// Функция всех ударов

	@EventHandler
	public void damage(EntityDamageByEntityEvent e) {

		Entity damager = e.getDamager();
		Entity entity = e.getEntity();

		// The empty if exists only for short-circuiting: Sword runs only when Bow returns false,
		// Axe only when both do.
		if ((Bow(e, damager, entity)) || (Sword(e, damager, entity))
				|| (Axe(e, damager, entity)))
			;

		// Dodge is rolled on every hit, whatever the handlers above returned.
		fullSetDodge(e, entity);

	}

	/**
	 * Returns the index of the first entry that starts with str, or -1; an empty str matches index
	 * 0 of any non-empty list, and entries shorter than str are skipped.
	 */
	public int give_number(String str, List<String> list) {
		Boolean bool = true;
		int number = -1;
		for (String stroka : list) {
			number++;
			if (stroka.length() >= str.length()) {
				for (int i = 0; i < str.length(); i++) {
					if (str.charAt(i) != stroka.charAt(i)) {
						bool = false;
						break;
					}
				}
				if (bool == true) {
					return number;
				}
				bool = true;
			}
		}
		return -1;
	}
}
