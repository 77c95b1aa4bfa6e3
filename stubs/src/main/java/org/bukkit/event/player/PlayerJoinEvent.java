package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/* Stand-in for the Bukkit server API: a player joins the server. */
public class PlayerJoinEvent extends Event {
	private static final HandlerList handlers = new HandlerList();
	private final Player player;

	/**
	 * Bukkit's constructor also takes the join message.
	 */
	public PlayerJoinEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() { return player; }
	public HandlerList getHandlers() { return handlers; }
}
