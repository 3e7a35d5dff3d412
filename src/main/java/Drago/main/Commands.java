/*
 * Handles the plugin command; only "reload" is recognised, which needs DragoItem.reload, re-reads
 * the config and reports the configured reload message.
 */
package Drago.main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {
	
	private DragoItem plugin;
	
	public Commands(DragoItem plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender send, Command cmd, String arg, String[] args) {
		
		// Returning false here or for unknown subcommands makes Bukkit print the command's usage
		// text.
		if (args.length == 0) return false;
		if (args[0].equals("reload")) {
			if (!send.hasPermission("DragoItem.reload")) {
				
				send.sendMessage(DragoProcedure.color(plugin.getConfig().getString("messages.no_permission")));
				return true;
				
			} else {
				
				plugin.reloadConfig();
				write(send);
				
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Players get the message uncoloured in chat; other senders, such as the console, get it in
	 * the plugin log.
	 */
	public void write(CommandSender send) {
		if (send instanceof Player) {
			
			send.sendMessage(plugin.getConfig().getString("messages.config_reload"));
			
		} else {
			
			plugin.getLogger().info(plugin.getConfig().getString("messages.config_reload"));
			
		}
	}

}
