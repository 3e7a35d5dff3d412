// Stand-in for the Bukkit 1.8.8 API (not the real server): a holder of event handlers.
package org.bukkit.event;

public interface Listener {
}
