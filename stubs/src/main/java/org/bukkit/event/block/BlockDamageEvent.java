// Stand-in for the Bukkit 1.8.8 API (not the real server): a player starts to damage a block.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class BlockDamageEvent extends Event implements Cancellable {

	private final Player player;

	public BlockDamageEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
