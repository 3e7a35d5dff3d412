// Stand-in for the Bukkit 1.8.8 API (not the real server): chat colour codes.
package org.bukkit;

public enum ChatColor {
	GREEN('a'), AQUA('b');

	public static final char COLOR_CHAR = '\u00A7';

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	/** Turns altChar before a colour or format character into the section sign. */
	public static String translateAlternateColorCodes(char altChar, String text) {
		char[] c = text.toCharArray();
		for (int i = 0; i < c.length - 1; i++)
			if (c[i] == altChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRr".indexOf(c[i + 1]) >= 0) {
				c[i] = COLOR_CHAR;
				c[i + 1] = Character.toLowerCase(c[i + 1]);
			}
		return new String(c);
	}

	@Override
	public String toString() {
		return "" + COLOR_CHAR + code;
	}
}
