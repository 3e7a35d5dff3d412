/*
 * Keeps timed per-player name lists used as cooldowns and effect windows, and runs a repeating
 * task for item buffs and repairs. createScheduler adds a player's name to the list for a config
 * key and schedules its removal after that key's number of seconds. hasSheduler reports whether
 * the name is still there. The lists are created lazily on first use. setPlugin must run before
 * createScheduler, because the delay is read from the plugin config.
 */
package Drago.main;

import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class DragoScheduler {
	
	private static DragoItem plugin;
	
	public static void setPlugin(DragoItem plug) {
		plugin = plug;
	}
	
	
	/**
	 * Indexed by getListNumber: 0 for both sword keys, 1 for the cross cooldown, 2 for the cross
	 * effect, 3 for the double event; with the two sword keys sharing index 0, either sword
	 * cooldown shows up under both keys.
	 */
	public static ArrayList<String>[] players = new ArrayList [4];

	private static Boolean check = false;
	
	public static final String STR_CROSS = "abilities_cool_down_in_second.cross";
	public static final String STR_CROSS_EFFECT = "abilities_duration_in_second.cross";
	public static final String STR_SWORD = "abilities_cool_down_in_second.sword_skill_no_set";
	public static final String STR_SWORD_SET = "abilities_cool_down_in_second.sword_skill_set";
	public static final String STR_DOUBLEEVENT = "doubleevent";
		
	
	public static void createScheduler(Player p, final String listName) {
		
		final String name = p.getName();
		
		final byte number = getListNumber(listName);
		
		checkLists();
		
		players[number].add(name);
		
		
	    // Seconds times 20 ticks, so 5 gives 100; a zero or missing value becomes 1 tick, so the
	    // entry still expires on the next tick.
	    int time = plugin.getConfig().getInt(listName)*20;
	    time = (time != 0) ? time : 1;
	    
	    createTimer(name, number, time);
	    
	}
	
	private static void createTimer(final String name, final byte number, int time) {
		
		Runnable r = new Runnable() {
			public void run() {
				// When the delay ends, entries equal to the name are removed from that one list.
				for (int i = 0; i < players[number].size(); i++) {
					if (players[number].get(i).equals(name)) {
						players[number].remove(i);
					}
				}
			}
		};
		Bukkit.getScheduler().runTaskLater(plugin,r, time);
	}
	
	
	public static void checkItemsTimer(DragoItem plugin) {
		
		// The collection is taken once, when the timer is set up, and reused on each run.
		final Collection<? extends Player> players = plugin.getServer().getOnlinePlayers();
		
		// The first run comes after 20 ticks and then every 20 ticks, on the main server thread.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
			public void run() {

				for(Player p : players) {
					
					DragoBuff.buffAdd(p);
					DragoBuff.buffRemove(p);
					
					repair(p);
				}
			}
			
			private void repair(Player p) {
				
				PlayerInventory inv = p.getInventory();
				
				DragoProcedure.repairDragonItem(inv.getBoots(), "boots");
				DragoProcedure.repairDragonItem(inv.getLeggings(), "leggings");
				DragoProcedure.repairDragonItem(inv.getChestplate(), "chestplate");
				DragoProcedure.repairDragonItem(inv.getHelmet(), "helmet");
				
				ItemStack item = p.getItemInHand();
				
				// Only a diamond sword, axe, pickaxe, spade or bow in hand maps to a config path;
				// any other item leaves path null and is not repaired.
				String path = null;
				
				if (item.getType() == Material.DIAMOND_SWORD)
					path = "sword";
				if (item.getType() == Material.DIAMOND_AXE)
					path = "axe";
				if (item.getType() == Material.DIAMOND_PICKAXE)
					path = "pickaxe";
				if (item.getType() == Material.DIAMOND_SPADE)
					path = "spade";
				if (item.getType() == Material.BOW)
					path = "bow";
				
				
				if (path != null)
				DragoProcedure.repairDragonItem(item, path);
			}
		
		}, 20L, 20L);
		
		
		

	}

	private static byte getListNumber(final String listName) {
		byte number = 100; //Костыль для защиты от дурака
		
		switch (listName)
		{
		case STR_CROSS:
			number = 1;
			break;
		case STR_CROSS_EFFECT:
			number = 2;
			break;
		case STR_DOUBLEEVENT:
			number = 3;
			break;
		case STR_SWORD:
			number = 0;
			break;
		case STR_SWORD_SET:
			number = 0;
			break;
		}
		
		return number;
	}
	
	public static void clearLists() {
		
		for (int i = 0; i < players.length; i++)
			players[i] = new ArrayList<>();
	}
	
	private static void checkLists() {
		// The lists are built on first use, so calls made before any clearLists don't find null
		// entries.
		if (!check) {
			clearLists();
			check = true;
		}
	}
	
	public static boolean hasSheduler(Player p, final String listName) {
		final String name = p.getName();
		final byte number = getListNumber(listName);
		
		checkLists();
		
		if (players[number].size() == 0 || !players[number].contains(name))
			return false;
		
		 return true;
	}

}
