// Stand-in for the Bukkit 1.8.8 API (not the real server): a player's slots. 0 is the hand,
// 0-35 storage, 36-39 boots, leggings, chestplate, helmet; getItem answers up to 40.
package org.bukkit.inventory;

public class PlayerInventory {

	private final ItemStack[] slots = new ItemStack[41];

	public ItemStack getItem(int index) {
		return slots[index];
	}

	public void setItem(int index, ItemStack item) {
		slots[index] = item;
	}

	/** Puts each stack into the first free storage slot; what finds none is dropped. */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items)
			for (int i = 0; i < 36; i++)
				if (slots[i] == null) {
					slots[i] = item;
					break;
				}
	}

	public ItemStack getBoots() {
		return slots[36];
	}

	public void setBoots(ItemStack item) {
		slots[36] = item;
	}

	public ItemStack getLeggings() {
		return slots[37];
	}

	public void setLeggings(ItemStack item) {
		slots[37] = item;
	}

	public ItemStack getChestplate() {
		return slots[38];
	}

	public void setChestplate(ItemStack item) {
		slots[38] = item;
	}

	public ItemStack getHelmet() {
		return slots[39];
	}

	public void setHelmet(ItemStack item) {
		slots[39] = item;
	}

	/** Boots, leggings, chestplate, helmet; null where empty. */
	public ItemStack[] getArmorContents() {
		return new ItemStack[] { slots[36], slots[37], slots[38], slots[39] };
	}
}
