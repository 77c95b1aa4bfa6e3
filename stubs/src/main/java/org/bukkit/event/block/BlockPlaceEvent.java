package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

/* Stand-in for the Bukkit server API: a player places the item in hand as a block; cancelled, it is taken back. */
public class BlockPlaceEvent extends Event implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	private final Block placed;
	private final Player player;
	private final ItemStack itemInHand;
	private boolean cancelled;

	/**
	 * Bukkit's constructor also takes the replaced block state, the block placed against, a build
	 * flag and the hand.
	 */
	public BlockPlaceEvent(Block placed, Player player, ItemStack itemInHand) {
		this.placed = placed;
		this.player = player;
		this.itemInHand = itemInHand;
	}

	public Block getBlock() { return placed; }
	public Block getBlockPlaced() { return placed; }
	public Player getPlayer() { return player; }
	public ItemStack getItemInHand() { return itemInHand; }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
	public HandlerList getHandlers() { return handlers; }
}
