/*
 * A cancellable Bukkit event that holds the player, crate type, crate ID and block passed to its
 * constructor and hands them back through getters. A listener can set a cancelled flag, which
 * starts false, and isCancelled reports it.
 */
package buy.ultraverse.CustomCrates.API.Events;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class CrateOpenEvent extends Event implements Cancellable {

	/**
	 * One list serves every instance: Bukkit registers listeners through the static getHandlerList
	 * and calls them through getHandlers, so both must return this same list.
	 */
	private static final HandlerList handlers = new HandlerList();
	
	private Player player;
	private String crateType;
	private int crateID;
	private Block block;
	private boolean cancelled;
	
	public CrateOpenEvent(Player player, String crateType, int crateID, Block block) {
		this.player = player;
		this.crateType = crateType;
		this.crateID = crateID;
		this.block = block;
	}
	
	public Player getPlayer() {
		return this.player;
	}
	
	public String getCrateType() {
		return this.crateType;
	}
	
	public int getCrateID() {
		return this.crateID;
	}
	
	public Block getBlock() {
		return this.block;
	}

	@Override
	public boolean isCancelled() {
		return this.cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancelled = cancel;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}
	
	public static HandlerList getHandlerList() {
		return handlers;
	}
}
