// Stand-in for the Bukkit 1.8.8 API (not the real server): an animal.
package org.bukkit.entity;

import org.bukkit.Location;

public class Animals extends LivingEntity {

	public Animals(Location location, EntityType type) {
		super(location, type);
	}
}
