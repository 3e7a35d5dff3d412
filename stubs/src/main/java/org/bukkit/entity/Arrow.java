// Stand-in for the Bukkit 1.8.8 API (not the real server): an arrow and who shot it.
package org.bukkit.entity;

import org.bukkit.Location;

public class Arrow extends Entity {

	private Object shooter;

	public Arrow(Location location) {
		super(location, EntityType.ARROW);
	}

	public Object getShooter() {
		return shooter;
	}

	public void setShooter(Object shooter) {
		this.shooter = shooter;
	}
}
