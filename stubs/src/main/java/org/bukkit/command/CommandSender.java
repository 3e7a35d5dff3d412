// Stand-in for the Bukkit 1.8.8 API (not the real server): who typed a command.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

	boolean hasPermission(String permission);
}
