// Stand-in for the Bukkit 1.8.8 API (not the real server): a crafting table, slot 0 the result
// and 1-9 the grid.
package org.bukkit.inventory;

public class CraftingInventory {

	private final ItemStack[] slots = new ItemStack[10];

	public ItemStack getItem(int index) {
		return slots[index];
	}

	public void setItem(int index, ItemStack item) {
		slots[index] = item;
	}

	public ItemStack getResult() {
		return slots[0];
	}

	public void setResult(ItemStack item) {
		slots[0] = item;
	}
}
