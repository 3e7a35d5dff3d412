// Stand-in for the Bukkit 1.8.8 API (not the real server): an entity with health and potion
// effects.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity {

	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
	private double health = 20;
	private int noDamageTicks;
	private Player killer;

	public LivingEntity(Location location, EntityType type) {
		super(location, type);
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		if (health < 0 || health > getMaxHealth())
			throw new IllegalArgumentException("health out of range: " + health);
		this.health = health;
	}

	public double getMaxHealth() {
		return 20;
	}

	/** Lowers health; a player as source becomes the killer. */
	public void damage(double amount, Entity source) {
		if (source instanceof Player)
			killer = (Player) source;
		health = Math.max(0, health - amount);
	}

	public Player getKiller() {
		return killer;
	}

	public int getNoDamageTicks() {
		return noDamageTicks;
	}

	public void setNoDamageTicks(int ticks) {
		noDamageTicks = ticks;
	}

	/**
	 * An instant effect acts at once (Heal: 4 health per level); any other is kept unless one of
	 * its type is already active, which is left in place (false), as on a 1.8 server.
	 */
	public boolean addPotionEffect(PotionEffect effect) {
		PotionEffectType type = effect.getType();
		if (type.isInstant()) {
			if (type == PotionEffectType.HEAL)
				health = Math.min(getMaxHealth(), health + (4 << effect.getAmplifier()));
			return true;
		}
		if (effects.containsKey(type))
			return false;
		effects.put(type, effect);
		return true;
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	public boolean hasPotionEffect(PotionEffectType type) {
		return effects.containsKey(type);
	}

	/** A new list each call. */
	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<>(effects.values());
	}
}
