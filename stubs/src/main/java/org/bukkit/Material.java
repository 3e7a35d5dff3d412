// Stand-in for the Bukkit 1.8.8 API (not the real server): the materials in use, with their
// 1.8 item ids.
package org.bukkit;

public enum Material {
	AIR(0), OBSIDIAN(49), DRAGON_EGG(122), BOW(261), DIAMOND_SWORD(276),
	DIAMOND_SPADE(277), DIAMOND_PICKAXE(278), DIAMOND_AXE(279), DIAMOND_HELMET(310),
	DIAMOND_CHESTPLATE(311), DIAMOND_LEGGINGS(312), DIAMOND_BOOTS(313), EGG(344), FIREBALL(385),
	CARROT_ITEM(391), ARMOR_STAND(416);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public static Material getMaterial(int id) {
		for (Material m : values())
			if (m.id == id)
				return m;
		return null;
	}
}
