// Stand-in for the Bukkit 1.8.8 API (not the real server): a hostile mob.
package org.bukkit.entity;

import org.bukkit.Location;

public class Monster extends LivingEntity {

	public Monster(Location location, EntityType type) {
		super(location, type);
	}
}
