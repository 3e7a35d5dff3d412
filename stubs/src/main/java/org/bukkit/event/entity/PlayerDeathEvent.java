// Stand-in for the Bukkit 1.8.8 API (not the real server): a player dies.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;

public class PlayerDeathEvent extends EntityDeathEvent {

	public PlayerDeathEvent(Player player, int droppedExp) {
		super(player, droppedExp);
	}

	@Override
	public Player getEntity() {
		return (Player) super.getEntity();
	}
}
