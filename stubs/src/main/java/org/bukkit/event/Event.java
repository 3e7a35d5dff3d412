// Stand-in for the Bukkit 1.8.8 API (not the real server): the base of all events. The
// cancelled flag is used by the events that implement Cancellable.
package org.bukkit.event;

public abstract class Event {

	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
