/*
 * Bukkit listener that softens hits on players wearing dragon armor, choosing a handler by damage
 * cause. Every percentage comes from summa, which adds the config value of each worn dragon piece
 * and the full-set bonus.
 */
package Drago.main;

import java.util.Random;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class DragoDef implements Listener {
	private DragoItem plugin;

	public DragoDef(DragoItem plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onDamage(EntityDamageByEntityEvent e) {

		if (!(e.getEntity() instanceof Player))
			return;

		// Evasion is rolled for every melee hit but a bare-hand hit that Damage_hand has zeroed and
		// reflected.
		EntityDamageEvent.DamageCause d = e.getCause();
		Player p = (Player) e.getEntity();

		// Эвейжен ударов рукой
		if (d == EntityDamageEvent.DamageCause.ENTITY_ATTACK && !Damage_hand(e, p))
			Damage_Attack(e, p);

		// уменьшение урона от магии, яда
		if (d == EntityDamageEvent.DamageCause.MAGIC || d == EntityDamageEvent.DamageCause.POISON)
			Damage_Magick(e, p);

		// Эвейжен ударов стрелой
		if (d == EntityDamageEvent.DamageCause.PROJECTILE)
			Damage_Arrow(e, p);

	}

	public void Damage_Attack(EntityDamageByEntityEvent e, Player p) {

		Random r = new Random();
		int o = summa(p, "evasion_attack_change(%)");
		
		// nextInt(100) yields 0 to 99 and the test is <, so o = 25 cancels 25% of hits and o = 0
		// none.
		if ((r.nextInt(100) < o)||o>=100)
				e.setCancelled(true);

	}

	/**
	 * True only when the victim wears the full set and a player without it hits bare-handed: the
	 * hit is zeroed, the attacker takes 2 damage credited to the victim and burns for 100 ticks (5
	 * seconds).
	 */
	public boolean Damage_hand(EntityDamageByEntityEvent e, Player p) {
		if (!Items.isDragonSet(p))
			return false;

		if (!(e.getDamager() instanceof Player))
			return false;

		Player damager = (Player) e.getDamager();

		ItemStack item = damager.getItemInHand();

		if (item.getType() != Material.AIR)
			return false;

		if (Items.isDragonSet(damager))
			return false;

		e.setDamage(0);
		damager.damage(2, p);
		damager.setFireTicks(100);
		return true;
	}

	public void Damage_Magick(EntityDamageByEntityEvent e, Player p) {
		double damage = e.getDamage();
		// Example: 30% resistance leaves pr_full 70, so 10 magic damage becomes 7; 100% or more
		// cancels the hit outright.
		int pr_full = 100-summa(p, "magic_resistance(%)");

		if (pr_full <=0){
			e.setCancelled(true);
			return;
		}
		e.setDamage(damage * ((double) pr_full / 100));
	}

	public void Damage_Arrow(EntityDamageByEntityEvent e, Player p) {
		Random r = new Random();
		int o = summa(p, "flip_arrow_change(%)");

		// Same rule as Damage_Attack: o = 40 cancels 40% of projectile hits.
		if (r.nextInt(100) < o || o >= 100)
			e.setCancelled(true);

	}

	/**
	 * Missing config keys read as 0, so a piece without the named value adds nothing; helmet 5,
	 * chestplate 10 and full-set bonus 15 sum to 30.
	 */
	public int summa(Player p, String name) {
		
		int pr_full = 0;
		PlayerInventory inv = p.getInventory();
		
		if (Items.isDragonHelmet(inv.getHelmet())) {
			pr_full += plugin.getConfig().getInt("Items.helmet." + name);
		}
		if (Items.isDragonChestplate(inv.getChestplate())) {
			pr_full += plugin.getConfig().getInt("Items.chestplate." + name);
		}
		if (Items.isDragonLeggings(inv.getLeggings())) {
			pr_full += plugin.getConfig().getInt("Items.leggings." + name);
		}
		if (Items.isDragonBoots(inv.getBoots())) {
			pr_full += plugin.getConfig().getInt("Items.boots." + name);
		}
		if (Items.isDragonSet(p)) {
			pr_full += plugin.getConfig().getInt("full_set_armor." + name);
		}
		return pr_full;

	}

}
