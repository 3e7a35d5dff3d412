// Stand-in for the Bukkit 1.8.8 API (not the real server): an online player. Chat, effects and
// sounds sent to the client are only recorded here.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;

public class Player extends LivingEntity implements CommandSender {

	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private final Map<String, Boolean> permissions = new HashMap<>();
	private boolean op;
	private final List<String> messages = new ArrayList<>();
	private final List<Object> played = new ArrayList<>();

	public Player(String name, Location location) {
		super(location, EntityType.PLAYER);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
	}

	/** The chat lines this player got. */
	public List<String> getMessages() {
		return messages;
	}

	/** The effects and sounds played for this player, in order. */
	public List<Object> getPlayed() {
		return played;
	}

	/** Granted or refused permissions win; any other follows op, as a default-op permission does. */
	@Override
	public boolean hasPermission(String permission) {
		Boolean set = permissions.get(permission);
		return set != null ? set : op;
	}

	public void addAttachment(JavaPlugin plugin, String permission, boolean value) {
		permissions.put(permission, value);
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/** The live stack in hand; AIR when the hand is empty. */
	public ItemStack getItemInHand() {
		ItemStack item = inventory.getItem(0);
		return item != null ? item : new ItemStack(org.bukkit.Material.AIR);
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItem(0, item);
	}

	public void updateInventory() {
	}

	public void playEffect(Location loc, Effect effect, int data) {
		played.add(effect);
	}

	public void playSound(Location loc, Sound sound, float volume, float pitch) {
		played.add(sound);
	}
}
