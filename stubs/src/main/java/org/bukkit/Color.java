package org.bukkit;

/* Stand-in for the Bukkit server API: a colour of a firework. */
public record Color(int rgb) {
	/**
	 * Only two colours here; Bukkit's Color has many more constants and factory methods.
	 */
	public static final Color GREEN = new Color(0x008000);
	public static final Color BLUE = new Color(0x0000FF);
}
