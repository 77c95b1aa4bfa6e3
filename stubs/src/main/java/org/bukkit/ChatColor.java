package org.bukkit;

/* Stand-in for the Bukkit server API: chat colour codes. */
public final class ChatColor {

	private ChatColor() {}

	public static String translateAlternateColorCodes(char altColorChar, String text) {
		return text.replaceAll(altColorChar + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
	}

	public static String stripColor(String text) {
		return text.replaceAll("\u00a7.", "");
	}
}
