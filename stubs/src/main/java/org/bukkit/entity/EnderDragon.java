// Stand-in for the Bukkit 1.8.8 API (not the real server): the ender dragon.
package org.bukkit.entity;

import org.bukkit.Location;

public class EnderDragon extends LivingEntity {

	public EnderDragon(Location location) {
		super(location, EntityType.ENDER_DRAGON);
	}
}
