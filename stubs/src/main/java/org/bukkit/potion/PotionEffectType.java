// Stand-in for the Bukkit 1.8.8 API (not the real server): potion effect types.
package org.bukkit.potion;

public enum PotionEffectType {
	SPEED, SLOW, SLOW_DIGGING, INCREASE_DAMAGE, HEAL(true), JUMP, CONFUSION, REGENERATION,
	DAMAGE_RESISTANCE, FIRE_RESISTANCE, WATER_BREATHING, INVISIBILITY, BLINDNESS, NIGHT_VISION,
	HUNGER, WEAKNESS, POISON, WITHER, ABSORPTION;

	private final boolean instant;

	PotionEffectType() {
		this(false);
	}

	PotionEffectType(boolean instant) {
		this.instant = instant;
	}

	public boolean isInstant() {
		return instant;
	}
}
