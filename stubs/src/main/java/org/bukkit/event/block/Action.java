package org.bukkit.event.block;

/* Stand-in for the Bukkit server API: how a player clicks a block. */
public enum Action {
	/**
	 * Bukkit also has LEFT_CLICK_AIR, RIGHT_CLICK_AIR and PHYSICAL; this stub has only these two.
	 */
	LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK
}
