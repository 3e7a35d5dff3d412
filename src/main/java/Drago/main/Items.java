/*
 * Creates the plugin's enchanted special items from the config and recognizes them later by a
 * marker line in their lore. createItem reads a display name and lore from messages.<name> and
 * appends the marker. A per-item enchant method then fills in levels read from
 * items.<name>.enchantments.<ENCHANT> through getConfigLvlEnch. The detection methods check the
 * material first and then look for the marker, so a renamed item still counts while a lookalike
 * without the marker does not. Everything is static and shares the plugin reference, which
 * setPlugin must store before any item is built or any level is read.
 */
package Drago.main;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

public class Items {

	/**
	 * Set by setPlugin; createItem and getConfigLvlEnch call getConfig on it, so using them before
	 * setPlugin throws a NullPointerException.
	 */
	private static DragoItem plugin;
	
	/**
	 * Marker line put into every created item's lore. Detection compares whole lines with equals,
	 * so a line that only contains it, or differs in any character, does not match.
	 */
	private static final String DRAGON_ID = "=+++=";
	
	public static void setPlugin(DragoItem plug) {
		plugin = plug;
	}
	
	/**
	 * Null-safe chain: a null stack, a stack without meta or meta without lore all give false
	 * instead of throwing.
	 */
	public static boolean isDragonItem(ItemStack item) {
		if(item == null) return false;
		return isDragonItem(item.getItemMeta());
	}
	public static boolean isDragonItem(ItemMeta meta) {
		if(meta == null) return false;
		return isDragonItem(meta.getLore());
	}
	/**
	 * Scans every lore line and stops at the first exact match, so the marker's position in the
	 * lore does not matter.
	 */
	public static boolean isDragonItem(List<String> lore) {
		if(lore == null) return false;
		for(String line : lore) {
			if(line.equals(DRAGON_ID)) return true;
		}
		return false;
	}
	public static boolean isDragonSword(ItemStack item) {
		return CheckItem(item, Material.DIAMOND_SWORD);
	}
	public static boolean isDragonBoots(ItemStack item) {
		return CheckItem(item, Material.DIAMOND_BOOTS);
	}
	/**
	 * The inventory overloads read the matching armor slot directly; an empty slot yields false
	 * because CheckMaterial rejects null and any type that is not the expected diamond piece.
	 */
	public static boolean isDragonBoots(PlayerInventory inv) {
		return CheckItem(inv.getBoots(), Material.DIAMOND_BOOTS);
	}
	public static boolean isDragonLeggings(ItemStack item) {
		return CheckItem(item, Material.DIAMOND_LEGGINGS);
	}
	public static boolean isDragonLeggings(PlayerInventory inv) {
		return CheckItem(inv.getLeggings(), Material.DIAMOND_LEGGINGS);
	}
	public static boolean isDragonChestplate(ItemStack item) {
		return CheckItem(item, Material.DIAMOND_CHESTPLATE);
	}
	public static boolean isDragonChestplate(PlayerInventory inv) {
		return CheckItem(inv.getChestplate(), Material.DIAMOND_CHESTPLATE);
	}
	public static boolean isDragonHelmet(ItemStack item) {
		return CheckItem(item, Material.DIAMOND_HELMET);
	}
	public static boolean isDragonHelmet(PlayerInventory inv) {
		return CheckItem(inv.getHelmet(), Material.DIAMOND_HELMET);
	}
	public static boolean isDragonBow(ItemStack item) {
		return CheckItem(item, Material.BOW);
	}
	public static boolean isDragonPickaxe(ItemStack item) {
		return CheckItem(item, Material.DIAMOND_PICKAXE);
	}
	public static boolean isDragonSpade(ItemStack item) {
		return CheckItem(item, Material.DIAMOND_SPADE);
	}
	public static boolean isDragonAxe(ItemStack item) {
		return CheckItem(item, Material.DIAMOND_AXE);
	}
	public static boolean isFireSphere(ItemStack item) {
		return CheckItem(item, Material.FIREBALL);
	}
	public static boolean isCross(ItemStack item) {
		return CheckItem(item, Material.ARMOR_STAND);
	}
	
	/**
	 * Material is tested before the lore, so null stacks are rejected without reading meta and
	 * type mismatches skip the lore scan. For example, a marked diamond sword passed to
	 * isDragonAxe fails here on material alone.
	 */
	private static boolean CheckItem(ItemStack item, Material material) {
		if(!CheckMaterial(item, material)) return false;
		return isDragonItem(item);
	}
	
	private static boolean CheckMaterial(ItemStack item, Material material) {
		if(item == null) return false;
		if(item.getType() != material) return false;
		return true;
	}
	
	/**
	 * True only when all four armor slots hold marked diamond pieces; held weapons, tools and
	 * other slots play no part.
	 */
	public static boolean isDragonSet(PlayerInventory inv) {
		if(inv == null) return false;
		if(isDragonBoots(inv.getBoots()) && isDragonLeggings(inv.getLeggings()) &&
				isDragonChestplate(inv.getChestplate()) && isDragonHelmet(inv.getHelmet())) return true;
		return false;
	}
	public static boolean isDragonSet(Player p) {
		if(p == null) return false;
		return isDragonSet(p.getInventory());
	}
	
	/**
	 * Maps a fixed item name to its material, config texts and enchantments. A name outside the
	 * listed ones falls back to EGG and gets no enchantments from the switch below. Every public
	 * getter passes one of the listed names.
	 */
	private static ItemStack createItem(String name) {
			
			@SuppressWarnings("deprecation")
			
			Material itemMaterial =
					name.equals("sword") ? Material.DIAMOND_SWORD : 
						name.equals("boots") ? Material.DIAMOND_BOOTS : 
							name.equals("leggings") ? Material.DIAMOND_LEGGINGS :
								name.equals("cross") ? Material.ARMOR_STAND :
										name.equals("fire") ? Material.FIREBALL :
									name.equals("chestplate") ? Material.DIAMOND_CHESTPLATE : 
								name.equals("helmet") ? Material.DIAMOND_HELMET : 
							name.equals("bow") ? Material.BOW : 
						name.equals("pickaxe") ? Material.DIAMOND_PICKAXE : 
					name.equals("spade") ? Material.DIAMOND_SPADE : 
				name.equals("axe") ? Material.DIAMOND_AXE : Material.EGG;
			 
			ItemStack item = new ItemStack(itemMaterial);
	        ItemMeta meta = item.getItemMeta();
	         
	        // Config keys are built from the same name, so "axe" reads messages.axe.name here and
	        // messages.axe.lore below.
	        String title = plugin.getConfig().getString("messages." + name + ".name");
	        title = DragoProcedure.color(title);
	        
	        List<String> lore = plugin.getConfig().getStringList("messages." + name + ".lore");
	    	// The marker is appended after the configured lore lines; only the sword adds one
	    	// more line after it, its soul count starting at 0, which DragoBuff reads as the last
	    	// lore line. isDragonItem requires some lore line to equal the marker exactly.
	    	lore.add(DRAGON_ID);
	    	if (name.equals("sword")) lore.add("0");
	        
	        meta.setDisplayName(title);
	        meta.setLore(DragoProcedure.color(lore));

	        // Cases match the names accepted by the material chain one to one; a name without a
	        // case leaves the item unenchanted.
	        switch(name) {
				case "boots":
					enchantBoots(meta);
					break;
				case "leggings":
					enchantLeggings(meta);
					break;
				case "chestplate":
					enchantChestplate(meta);
					break;
				case "helmet":
					enchantHelmet(meta);
					break;
				case "sword":
					enchantSword(meta);
					break;
				case "pickaxe":
					enchantPickaxe(meta);
					break;
				case "spade":
					enchantSpade(meta);
					break;
				case "axe":
					enchantAxe(meta);
					break;
				case "cross":
					enchantCross(meta);
					break;
				case "bow":
					enchantBow(meta);
					break;
				case "fire":
					enchantFire(meta);
					break;
			}
			
	        // Bukkit hands out a copy of the meta, so the name, lore and enchantments only reach
	        // the stack here; any further change to meta must come before this call.
	        item.setItemMeta(meta);
	    	return item;
	}
	
	/**
	 * Levels come straight from config with the level restriction ignored (third argument true),
	 * so values above the vanilla maximum are applied as written.
	 */
	private static void enchantPickaxe(ItemMeta meta) {
		meta.addEnchant(Enchantment.DIG_SPEED, getConfigLvlEnch("pickaxe", "DIG_SPEED" ), true);
		meta.addEnchant(Enchantment.LOOT_BONUS_BLOCKS, getConfigLvlEnch("pickaxe", "LOOT_BONUS_BLOCKS" ), true);
		meta.addEnchant(Enchantment.DURABILITY, getConfigLvlEnch("pickaxe", "DURABILITY" ), true);
	}
	private static void enchantSpade(ItemMeta meta) {
		meta.addEnchant(Enchantment.DIG_SPEED, getConfigLvlEnch("spade", "DIG_SPEED" ), true);
		meta.addEnchant(Enchantment.LOOT_BONUS_BLOCKS, getConfigLvlEnch("spade", "LOOT_BONUS_BLOCKS" ), true);
		meta.addEnchant(Enchantment.DURABILITY, getConfigLvlEnch("spade", "DURABILITY" ), true);
	}
	private static void enchantAxe(ItemMeta meta) {
		meta.addEnchant(Enchantment.DIG_SPEED, getConfigLvlEnch("axe", "DIG_SPEED" ), true);
		meta.addEnchant(Enchantment.LOOT_BONUS_BLOCKS, getConfigLvlEnch("axe", "LOOT_BONUS_BLOCKS" ), true);
		meta.addEnchant(Enchantment.DURABILITY, getConfigLvlEnch("axe", "DURABILITY" ), true);
		meta.addEnchant(Enchantment.LOOT_BONUS_MOBS, getConfigLvlEnch("axe", "LOOT_BONUS_MOBS" ), true);
		meta.addEnchant(Enchantment.DAMAGE_ALL, getConfigLvlEnch("axe", "DAMAGE_ALL" ), true);
		meta.addEnchant(Enchantment.DAMAGE_UNDEAD, getConfigLvlEnch("axe", "DAMAGE_UNDEAD" ), true);
		meta.addEnchant(Enchantment.DAMAGE_ARTHROPODS, getConfigLvlEnch("axe", "DAMAGE_ARTHROPODS" ), true);
		meta.addEnchant(Enchantment.FIRE_ASPECT, getConfigLvlEnch("axe", "FIRE_ASPECT" ), true);
	}
	/**
	 * Unlike the gear, these levels are fixed rather than read from config. Silk touch at level 0
	 * is added and HIDE_ENCHANTS keeps the enchantment from being listed in the item's tooltip.
	 */
	private static void enchantFire(ItemMeta meta) {
		meta.addEnchant(Enchantment.SILK_TOUCH, 0, true);
		meta .addItemFlags(ItemFlag.HIDE_ENCHANTS);
	}
	/**
	 * Same hidden-enchantment pattern as enchantFire, here with a fixed level of 1.
	 */
	private static void enchantCross(ItemMeta meta) {
		meta.addEnchant(Enchantment.LUCK, 1, true);
		meta .addItemFlags(ItemFlag.HIDE_ENCHANTS);
	}
	private static void enchantBow(ItemMeta meta) {
		meta.addEnchant(Enchantment.ARROW_DAMAGE, getConfigLvlEnch("bow", "ARROW_DAMAGE" ), true);
		meta.addEnchant(Enchantment.ARROW_KNOCKBACK, getConfigLvlEnch("bow", "ARROW_KNOCKBACK" ), true);
		meta.addEnchant(Enchantment.ARROW_INFINITE, getConfigLvlEnch("bow", "ARROW_INFINITE" ), true);
		meta.addEnchant(Enchantment.DURABILITY, getConfigLvlEnch("bow", "DURABILITY" ), true);
		meta.addEnchant(Enchantment.ARROW_FIRE, getConfigLvlEnch("bow", "ARROW_FIRE" ), true);
	}
	private static void enchantSword(ItemMeta meta) {
		meta.addEnchant(Enchantment.LOOT_BONUS_MOBS, getConfigLvlEnch("sword", "LOOT_BONUS_MOBS" ), true);
		meta.addEnchant(Enchantment.DAMAGE_ALL, getConfigLvlEnch("sword", "DAMAGE_ALL" ), true);
		meta.addEnchant(Enchantment.DAMAGE_UNDEAD, getConfigLvlEnch("sword", "DAMAGE_UNDEAD" ), true);
		meta.addEnchant(Enchantment.DAMAGE_ARTHROPODS, getConfigLvlEnch("sword", "DAMAGE_ARTHROPODS" ), true);
		meta.addEnchant(Enchantment.DURABILITY, getConfigLvlEnch("sword", "DURABILITY" ), true);
		meta.addEnchant(Enchantment.FIRE_ASPECT, getConfigLvlEnch("sword", "FIRE_ASPECT" ), true);
	}
	/**
	 * The armor methods share the four protection types and durability, and all but boots add
	 * thorns. Each piece then adds its own extras: water worker for the helmet, fall protection
	 * and depth strider for the boots. Each piece reads its levels from its own config section.
	 */
	private static void enchantHelmet(ItemMeta meta) {
		meta.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, getConfigLvlEnch("helmet", "PROTECTION_ENVIRONMENTAL" ), true);
		meta.addEnchant(Enchantment.PROTECTION_EXPLOSIONS, getConfigLvlEnch("helmet", "PROTECTION_EXPLOSIONS" ), true);
		meta.addEnchant(Enchantment.PROTECTION_FIRE, getConfigLvlEnch("helmet", "PROTECTION_FIRE" ), true);
		meta.addEnchant(Enchantment.PROTECTION_PROJECTILE, getConfigLvlEnch("helmet", "PROTECTION_PROJECTILE" ), true);
		meta.addEnchant(Enchantment.DURABILITY, getConfigLvlEnch("helmet", "DURABILITY" ), true);
		meta.addEnchant(Enchantment.THORNS, getConfigLvlEnch("helmet", "THORNS" ), true);
		meta.addEnchant(Enchantment.WATER_WORKER, getConfigLvlEnch("helmet", "WATER_WORKER" ), true);
	}
	private static void enchantChestplate(ItemMeta meta) {
		meta.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, getConfigLvlEnch("chestplate", "PROTECTION_ENVIRONMENTAL" ), true);
		meta.addEnchant(Enchantment.PROTECTION_EXPLOSIONS, getConfigLvlEnch("chestplate", "PROTECTION_EXPLOSIONS" ), true);
		meta.addEnchant(Enchantment.PROTECTION_FIRE, getConfigLvlEnch("chestplate", "PROTECTION_FIRE" ), true);
		meta.addEnchant(Enchantment.PROTECTION_PROJECTILE, getConfigLvlEnch("chestplate", "PROTECTION_PROJECTILE" ), true);
		meta.addEnchant(Enchantment.DURABILITY, getConfigLvlEnch("chestplate", "DURABILITY" ), true);
		meta.addEnchant(Enchantment.THORNS, getConfigLvlEnch("chestplate", "THORNS" ), true);
	}
	private static void enchantLeggings(ItemMeta meta) {
		meta.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, getConfigLvlEnch("leggings", "PROTECTION_ENVIRONMENTAL" ), true);
		meta.addEnchant(Enchantment.PROTECTION_EXPLOSIONS, getConfigLvlEnch("leggings", "PROTECTION_EXPLOSIONS" ), true);
		meta.addEnchant(Enchantment.PROTECTION_FIRE, getConfigLvlEnch("leggings", "PROTECTION_FIRE" ), true);
		meta.addEnchant(Enchantment.PROTECTION_PROJECTILE, getConfigLvlEnch("leggings", "PROTECTION_PROJECTILE" ), true);
		meta.addEnchant(Enchantment.DURABILITY, getConfigLvlEnch("leggings", "DURABILITY" ), true);
		meta.addEnchant(Enchantment.THORNS, getConfigLvlEnch("leggings", "THORNS" ), true);
	}
	private static void enchantBoots(ItemMeta meta) {
		meta.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, getConfigLvlEnch("boots", "PROTECTION_ENVIRONMENTAL" ), true);
		meta.addEnchant(Enchantment.PROTECTION_EXPLOSIONS, getConfigLvlEnch("boots", "PROTECTION_EXPLOSIONS" ), true);
		meta.addEnchant(Enchantment.PROTECTION_FIRE, getConfigLvlEnch("boots", "PROTECTION_FIRE" ), true);
		meta.addEnchant(Enchantment.PROTECTION_PROJECTILE, getConfigLvlEnch("boots", "PROTECTION_PROJECTILE" ), true);
		meta.addEnchant(Enchantment.DURABILITY, getConfigLvlEnch("boots", "DURABILITY" ), true);
		meta.addEnchant(Enchantment.PROTECTION_FALL, getConfigLvlEnch("boots", "PROTECTION_FALL" ), true);
		meta.addEnchant(Enchantment.DEPTH_STRIDER, getConfigLvlEnch("boots", "DEPTH_STRIDER" ), true);
	}
	
	/**
	 * Builds the key from both arguments. For example, ("bow", "ARROW_FIRE") reads
	 * items.bow.enchantments.ARROW_FIRE. A missing key makes getInt return 0, so that enchantment
	 * is still added, at level 0, rather than skipped.
	 */
	public static int getConfigLvlEnch(String item, String enchant) {
		 return plugin.getConfig().getInt("items." + item + ".enchantments." + enchant);
	}
	 
	 /**
	  * Each getter builds a new stack and reads the config again on every call, so config edits
	  * show up in items made afterwards.
	  */
	 public static ItemStack getBoots() {
		 return createItem("boots");
	 }
	 public static ItemStack getLeggings() {
		 return createItem("leggings");
	 }
	 public static ItemStack getChestplate() {
		 return createItem("chestplate");
	 }
	 public static ItemStack getHelmet() {
		 return createItem("helmet");
	 }
	 public static ItemStack getSword() {
		 return createItem("sword");
	 }
	 public static ItemStack getBow() {
		 return createItem("bow");
	 }
	 public static ItemStack getPickaxe() {
		 return createItem("pickaxe");
	 }
	 public static ItemStack getSpade() {
		 return createItem("spade");
	 }
	 public static ItemStack getAxe() {
		 return createItem("axe");
	 }
	 public static ItemStack getCross() {
		 return createItem("cross");
	 }
	 /**
	  * The stack is built with the default count of one, and the requested amount replaces it
	  * afterwards; createItem never sets the count itself.
	  */
	 public static ItemStack getFireball(int amount) {
		 ItemStack item = createItem("fire");
		 item.setAmount(amount);
		 return item;
	 }
	 
	 
	 /**
	  * Scans slot indexes 0 to 40 inclusive and returns the first marked stack of the given
	  * material in index order. If no slot matches, it returns null.
	  */
	 public static ItemStack searchDragonItem(PlayerInventory inv, Material material) {
		 for(int i = 0; i <= 40; i++) {
			 // isDragonItem rejects an empty slot first, so the getType call only runs on a
			 // non-null stack.
			 if(isDragonItem(inv.getItem(i)) && inv.getItem(i).getType() == material) {
				 return inv.getItem(i);
			 }
		 }
		 return null;
	 }
	
}
