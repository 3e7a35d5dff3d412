// Stand-in for the Bukkit 1.8.8 API (not the real server): the server console, which holds
// every permission.
package org.bukkit.command;

public class ConsoleCommandSender implements CommandSender {

	@Override
	public void sendMessage(String message) {
		System.out.println(message);
	}

	@Override
	public boolean hasPermission(String permission) {
		return true;
	}
}
