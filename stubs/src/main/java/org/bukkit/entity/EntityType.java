// Stand-in for the Bukkit 1.8.8 API (not the real server): entity kinds.
package org.bukkit.entity;

public enum EntityType {
	PLAYER, PIG, ZOMBIE, ENDER_DRAGON, ARROW, DROPPED_ITEM
}
