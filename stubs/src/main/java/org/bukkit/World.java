// Stand-in for the Bukkit 1.8.8 API (not the real server): a world that holds its entities.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Pig;
import org.bukkit.inventory.ItemStack;

public class World {

	private final List<Entity> entities = new ArrayList<>();

	public List<Entity> getEntities() {
		return entities;
	}

	public Entity spawnEntity(Location loc, EntityType type) {
		Entity e;
		switch (type) {
		case PIG:
			e = new Pig(loc);
			break;
		case ZOMBIE:
			e = new Monster(loc, type);
			break;
		case ENDER_DRAGON:
			e = new EnderDragon(loc);
			break;
		case ARROW:
			e = new Arrow(loc);
			break;
		// Only these four kinds spawn here; any other type throws, while Bukkit's World can spawn
		// many more kinds.
		default:
			throw new IllegalArgumentException("cannot spawn " + type);
		}
		entities.add(e);
		return e;
	}

	public Item dropItem(Location loc, ItemStack item) {
		Item e = new Item(loc, item);
		entities.add(e);
		return e;
	}
}
