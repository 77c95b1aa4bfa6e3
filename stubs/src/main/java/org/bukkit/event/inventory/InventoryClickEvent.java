package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/* Stand-in for the Bukkit server API: a player clicks a slot of an inventory; cancelled, the item stays. */
public class InventoryClickEvent extends Event implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	private final Player whoClicked;
	private final Inventory clicked;
	private final int slot;
	private boolean cancelled;

	public InventoryClickEvent(Player whoClicked, Inventory clicked, int slot) {
		this.whoClicked = whoClicked;
		this.clicked = clicked;
		this.slot = slot;
	}

	public Player getWhoClicked() { return whoClicked; }
	public Inventory getClickedInventory() { return clicked; }
	/**
	 * A click outside every slot makes this stub throw on the index, where Bukkit gives no item.
	 */
	public ItemStack getCurrentItem() { return clicked.getItem(slot); }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
	public HandlerList getHandlers() { return handlers; }
}
