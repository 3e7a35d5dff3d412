// Stand-in for the Bukkit 1.8.8 API (not the real server): a pig.
package org.bukkit.entity;

import org.bukkit.Location;

public class Pig extends Animals {

	public Pig(Location location) {
		super(location, EntityType.PIG);
	}
}
