/*
 * Handles player actions tied to the dragon items and holds helpers the rest of the plugin calls.
 * Right-clicking with dragon eggs uses one and gives a random reward. A crafting check can blank
 * results made with ordinary fireballs. Right-clicking a pig with the dragon axe drops named
 * items, once per pig. The constructor sets the static plugin field and the static helpers read
 * it, so a listener must be built before the scheduler calls repairDragonItem.
 */
package Drago.main;

import java.util.Collection;
import java.util.List;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class DragoProcedure implements Listener {
	
	/**
	 * Static so that static helpers such as repairDragonItem can read the config; each new
	 * listener overwrites it.
	 */
	private static DragoItem plugin;
	
	public DragoProcedure(DragoItem plugin) {
		DragoProcedure.plugin = plugin;
	}
	
	
	@EventHandler
	public void Drago(PlayerInteractEvent e) {
		
		Player p = e.getPlayer();
		
		if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK)
    	{
    		ItemStack egg = p.getItemInHand();
    		
    		if (egg.getType() != Material.DRAGON_EGG)
    			return;
    		
    		// Cancelling keeps the egg from being placed or used in its usual way.
    		e.setCancelled(true);
    		
    		Random r = new Random();
        	// The first roll is 3 to 17. A roll above 9 is rolled again, and a second roll above 9
        	// stays only when nextInt(6) gives 0; otherwise it drops to 3 to 5. For example 12,
        	// then 11, then a 2 from nextInt(6) ends at 3, 4 or 5, so high counts are rare and g
        	// stays within 3 to 17.
        	int g = r.nextInt(15) + 3;
        	
        	if (g > 9) g = r.nextInt(15) + 3;	 
        	if (g > 9 && r.nextInt(6) != 0) g = r.nextInt(3) + 3;
        	
    		// One egg is consumed per click; the last one empties the hand.
    		egg.setAmount(egg.getAmount() - 1);
    		p.setItemInHand(egg.getAmount() > 0 ? egg : null);
       	
    		String g1 = Integer.toString(g);
    		
    		// Items builds the reward stack from g; updateInventory resends the inventory so the
    		// client shows the change.
    		p.getInventory().addItem(Items.getFireball(g));
    		p.updateInventory();
    		
    		// Thresholds pick the message text: above 7 (8 to 17), then 5 to 7, then exactly 1,
    		// else the rest; with g at 4 the fell_more_than_1 text is sent with '@' replaced by
    		// "4".
    		if (g > 7) {
    			
    			String msg = plugin.getConfig().getString("messages.dragoegg_open.fell_more_than_7");
    			msg = color(msg);
        		msg = msg.replace("@", g1);
    			p.sendMessage(msg);
    		}
    		else {
    			if (g > 4) {
    				String msg = plugin.getConfig().getString("messages.dragoegg_open.fell_more_than_4");
    				msg = color(msg);
            		msg = msg.replace("@", g1);
        			p.sendMessage(msg);
    			} 
    			else {
    				if (g == 1) {
    					String msg = plugin.getConfig().getString("messages.dragoegg_open.fell_1");
    					msg = color(msg);
                		msg = msg.replace("@", g1);
            			p.sendMessage(msg);
    				}
    				else {
    					String msg = plugin.getConfig().getString("messages.dragoegg_open.fell_more_than_1");
    					msg = color(msg);
                		msg = msg.replace("@", g1);
            			p.sendMessage(msg);
    				}
    			}
    		}
    	}
	}
	
	@EventHandler
	public void craft(PrepareItemCraftEvent e) {
		
		// With the option off, ordinary fireballs work in the plugin's recipes, since those
		// recipes ask only for the FIREBALL material.
		if (!plugin.getConfig().getBoolean("block_сraft_from_usual_fireballs"))
			return;
		
		CraftingInventory inv = e.getInventory();
		
		// Indices 1 to 9 are checked and index 0 is skipped; the first plain fireball found clears
		// the result and ends the scan, while dragon fireballs leave the result alone.
		for (int i = 1; i < 10; i++)
			if (inv.getItem(i) != null && inv.getItem(i).getType() == Material.FIREBALL && !Items.isDragonItem(inv.getItem(i)))
			{
				inv.setResult(null);
				break;
			}
	}
	
	
	@EventHandler
	public void pig(PlayerInteractAtEntityEvent e) {
		
		if (!Items.isDragonAxe(e.getPlayer().getItemInHand()))
			return;
		
		
		if (!(e.getRightClicked() instanceof Pig))
			return;
		
		e.setCancelled(true);
		
		Pig pig = (Pig)e.getRightClicked();
		
		Player p = e.getPlayer();
		
		// A wither effect at amplifier 2 marks a pig already handled, since this method gives
		// exactly that effect below.
		if (effect((List<PotionEffect>) pig.getActivePotionEffects(), PotionEffectType.WITHER, 2)) {
			p.sendMessage(ChatColor.AQUA + "More eggs does not produce...");
			return;
		}
		
		
		p.sendMessage(ChatColor.AQUA + "You castrated pig... she dies from bleeding...");
		
		// 1000 ticks at amplifier 2 both harms the pig and sets the marker that the check above
		// reads.
		pig.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 1000, 2));
		
		p.playEffect(pig.getLocation(), Effect.POTION_BREAK, 4);
	
		ItemStack item = new ItemStack(Material.EGG);
		item.setAmount(2);
		
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GREEN + "PIG_EGG... two things... as expected.");
		meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		// The true flag lets the level-0 enchant be added past level limits; HIDE_ENCHANTS hides
		// it in the tooltip, leaving only the enchant glint.
		meta.addEnchant(Enchantment.LUCK, 0, true);
		item.setItemMeta(meta);
		
		p.getWorld().dropItem(pig.getLocation(), item); 
		
		ItemStack carrot = new ItemStack(391);
		carrot.setAmount(1);
		
		ItemMeta carrotMeta = carrot.getItemMeta();
		carrotMeta.setDisplayName(ChatColor.GREEN + "Сarrot... Whose is it?");
		carrotMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		carrotMeta.addEnchant(Enchantment.LUCK, 0, true);
		carrot.setItemMeta(carrotMeta);
		
		p.getWorld().dropItem(pig.getLocation(), carrot); 
	}
	
	
	public static void repairDragonItem(ItemStack item, String path) {
		
		// The config is read before the null check, so it is read on every call. Durability 0
		// means no wear, and the timer calls this each second, so dragon items of an unbreakable
		// kind stay at full durability while worn or held.
		if (!plugin.getConfig().getBoolean("items." + path + ".unbreakable")) return;
		
		if (item == null) return;
		
		if (Items.isDragonItem(item)) {
			item.setDurability((short)0);
		}
	}
	
	public static String color(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }
	
	public static List<String> color(List<String> lore)
	{
		// Every line is translated; the list is changed in place and returned.
		for (int i = 0; i < lore.size(); i++)
			lore.set(i, color(lore.get(i)));
		
		return lore;
	}

	
	/**
	 * Only the first effect of the given type is compared: a matching type with another amplifier
	 * ends the loop with false, and an empty list gives false.
	 */
	public static boolean effect(List<PotionEffect> effects, PotionEffectType effect, int ampl) {
		for(PotionEffect s : effects)
		    if (s.getType().equals(effect)) {
		    	if (s.getAmplifier() == ampl)
		    		return true;
		    	break;
		    }	
		return false;
	}
	
	/**
	 * Instant types are skipped; of the rest, only the eight listed harmful types are removed and
	 * any other effect stays.
	 */
	public static void snat_debuffs(Player p) {
		
		Collection<PotionEffect> effects = p.getActivePotionEffects();
		
		 for (PotionEffect eff : effects){
	         if (!eff.getType().isInstant()) {
	        	 PotionEffectType type = eff.getType();
	        	 if (type.equals(PotionEffectType.BLINDNESS) ||
	        	  	 type.equals(PotionEffectType.CONFUSION) ||
	        	  	 type.equals(PotionEffectType.HUNGER) ||
	        	  	 type.equals(PotionEffectType.POISON) ||
	        	  	 type.equals(PotionEffectType.SLOW) ||
	        	  	 type.equals(PotionEffectType.SLOW_DIGGING) ||
	        	  	 type.equals(PotionEffectType.WEAKNESS) ||
	        	  	 type.equals(PotionEffectType.WITHER))
	        		 p.removePotionEffect(type);
	         }
		 }

	}
	
}
