// Stand-in for the Bukkit 1.8.8 API (not the real server): client-side sounds.
package org.bukkit;

public enum Sound {
	ENDERDRAGON_GROWL
}
