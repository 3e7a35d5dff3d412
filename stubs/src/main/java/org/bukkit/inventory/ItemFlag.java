// Stand-in for the Bukkit 1.8.8 API (not the real server): item tooltip flags.
package org.bukkit.inventory;

public enum ItemFlag {
	HIDE_ENCHANTS
}
