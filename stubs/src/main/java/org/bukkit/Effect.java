// Stand-in for the Bukkit 1.8.8 API (not the real server): client-side effects.
package org.bukkit;

public enum Effect {
	POTION_BREAK, ENDER_SIGNAL, SMOKE, MOBSPAWNER_FLAMES
}
