/*
 * Starts the plugin: on enable it writes the bundled default config if none exists, registers four
 * event listeners and the dragonitems command executor, and passes this plugin to the static
 * holders in Items and DragoScheduler. It then starts the once-per-second item timer and adds ten
 * shaped crafting recipes. Each listener is built with this plugin. DragoProcedure keeps it in a
 * static field that the timer's repair step reads, so the listeners are registered before the
 * timer starts. The recipes ask Items for their result stacks only after Items has been given the
 * plugin.
 */
package Drago.main;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.java.JavaPlugin;

public class DragoItem extends JavaPlugin{


	@Override
    public void onEnable(){

        	
		// The defaults are copied only when config.yml is absent, so a server's edited file is
		// left as it is on restart.
		File config = new File(this.getDataFolder() + File.separator + "config.yml");
		if(!config.exists()){
			 getLogger().info("Create new config...");
			getConfig().options().copyDefaults(true);
			saveDefaultConfig();
		}
		Bukkit.getPluginManager().registerEvents(new DragoAbility(this), this);
		Bukkit.getPluginManager().registerEvents(new DragoProcedure(this), this);
		Bukkit.getPluginManager().registerEvents(new DragoBuff(this), this);
		Bukkit.getPluginManager().registerEvents(new DragoDef(this), this);

		
		getCommand("dragonitems").setExecutor(new Commands(this));
		
		Items.setPlugin(this);
		DragoScheduler.setPlugin(this);
		DragoScheduler.checkItemsTimer(this);
		
		craftCross();
		craftBoots();
		craftLeggings();
		craftChestplate();
		craftHelmet();
		craftSword();
		craftPickaxe();
		craftSpade();
		craftAxe();
		craftBow();

	}

	
	/**
	 * Recipe rows run top to bottom and a space is an empty slot; here the top row is empty, so
	 * four fireballs and the egg fill the lower two rows around diamond boots, with the egg under
	 * the boots.
	 */
	private void craftBoots() {
		ItemStack item = Items.getBoots();
        ShapedRecipe s = new ShapedRecipe(item);
        s.shape("   ", "ABA", "ACA");
        // The recipes ask only for the FIREBALL material, so any such item fits;
        // DragoProcedure.craft clears the result when the blocking option is on and the grid holds
        // a fireball that Items does not mark as a dragon item.
        s.setIngredient('A', Material.FIREBALL);
        s.setIngredient('B', Material.DIAMOND_BOOTS);
        s.setIngredient('C', Material.DRAGON_EGG);
        Bukkit.getServer().addRecipe(s);
	}

	private void craftLeggings() {
		ItemStack item = Items.getLeggings();
        ShapedRecipe s = new ShapedRecipe(item);
        // Six fireballs fill the sides and top, with the egg below the leggings.
        s.shape("AAA", "ABA", "ACA");
        s.setIngredient('A', Material.FIREBALL);
        s.setIngredient('B', Material.DIAMOND_LEGGINGS);
        s.setIngredient('C', Material.DRAGON_EGG);
        Bukkit.getServer().addRecipe(s);
	}
	
	private void craftChestplate() {
		ItemStack item = Items.getChestplate();
        ShapedRecipe s = new ShapedRecipe(item);
        // Seven fireballs and a dragon egg in the top middle surround the chestplate.
        s.shape("ACA", "ABA", "AAA");
        s.setIngredient('A', Material.FIREBALL);
        s.setIngredient('B', Material.DIAMOND_CHESTPLATE);
        s.setIngredient('C', Material.DRAGON_EGG);
        Bukkit.getServer().addRecipe(s);
	}
	
	private void craftHelmet() {
		ItemStack item = Items.getHelmet();
        ShapedRecipe s = new ShapedRecipe(item);
        // The egg sits alone under the helmet in the bottom row, with five fireballs above and
        // beside it.
        s.shape("AAA", "ABA", " C ");
        s.setIngredient('A', Material.FIREBALL);
        s.setIngredient('B', Material.DIAMOND_HELMET);
        s.setIngredient('C', Material.DRAGON_EGG);
        Bukkit.getServer().addRecipe(s);
	}

	
	private void craftSword() {
		ItemStack item = Items.getSword();
        ShapedRecipe s = new ShapedRecipe(item);
        // The sword and bow recipes share one shape: five fireballs, the weapon in the centre, and
        // a full bottom row of three dragon eggs.
        s.shape("AAA", "ABA", "CCC");
        s.setIngredient('A', Material.FIREBALL);
        s.setIngredient('B', Material.DIAMOND_SWORD);
        s.setIngredient('C', Material.DRAGON_EGG);
        Bukkit.getServer().addRecipe(s);
	}
	private void craftBow() {
		ItemStack item = Items.getBow();
        ShapedRecipe s = new ShapedRecipe(item);
        s.shape("AAA", "ABA", "CCC");
        s.setIngredient('A', Material.FIREBALL);
        s.setIngredient('B', Material.BOW);
        s.setIngredient('C', Material.DRAGON_EGG);
        Bukkit.getServer().addRecipe(s);
	}
	private void craftPickaxe() {
		ItemStack item = Items.getPickaxe();
        ShapedRecipe s = new ShapedRecipe(item);
        // Three fireballs across the top, then the pickaxe and the egg down the middle column.
        s.shape("AAA", " B ", " C ");
        s.setIngredient('A', Material.FIREBALL);
        s.setIngredient('B', Material.DIAMOND_PICKAXE);
        s.setIngredient('C', Material.DRAGON_EGG);
        Bukkit.getServer().addRecipe(s);
	}
	private void craftSpade() {
		ItemStack item = Items.getSpade();
        ShapedRecipe s = new ShapedRecipe(item);
        // A single middle column: one fireball, the spade, then the egg.
        s.shape(" A ", " B ", " C ");
        s.setIngredient('A', Material.FIREBALL);
        s.setIngredient('B', Material.DIAMOND_SPADE);
        s.setIngredient('C', Material.DRAGON_EGG);
        Bukkit.getServer().addRecipe(s);
	}
	private void craftAxe() {
		ItemStack item = Items.getAxe();
        ShapedRecipe s = new ShapedRecipe(item);
        // The left column stays empty; three fireballs hook round the right of the axe, above the
        // egg.
        s.shape(" AA", " BA", " C ");
        s.setIngredient('A', Material.FIREBALL);
        s.setIngredient('B', Material.DIAMOND_AXE);
        s.setIngredient('C', Material.DRAGON_EGG);
        Bukkit.getServer().addRecipe(s);
	}
	
	
	private void craftCross() {
		ItemStack item = Items.getCross();
        ShapedRecipe s = new ShapedRecipe(item);
        // The cross needs no dragon egg or diamond item: five fireballs form a plus sign and four
        // obsidian fill the corners.
        s.shape("BAB", "AAA", "BAB");
        s.setIngredient('A', Material.FIREBALL);
        s.setIngredient('B', Material.OBSIDIAN);
        Bukkit.getServer().addRecipe(s);
	}
	
}
