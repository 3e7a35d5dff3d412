// Stand-in for the Bukkit 1.8.8 API (not the real server): a player right-clicks a point on an
// entity.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class PlayerInteractAtEntityEvent extends PlayerInteractEntityEvent {

	public PlayerInteractAtEntityEvent(Player player, Entity clicked) {
		super(player, clicked);
	}
}
