package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/*
 * Stand-in for the Bukkit server API: a player online. An operator (one the server's
 * operators name) has every permission, anyone else none. With nothing open, the player's
 * view is its own crafting grid.
 */
public class Player extends LivingEntity implements CommandSender {
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private final Inventory crafting = new Inventory(5, "container.crafting");
	private final List<String> messages = new ArrayList<>();
	private Inventory open;
	private boolean sneaking;

	public Player(String name) {
		this.name = name;
	}

	public String getName() { return name; }
	public String getDisplayName() { return name; }
	public boolean isOp() { return Bukkit.getServer().getOperators().contains(name); }
	public boolean hasPermission(String permission) { return isOp(); }
	public boolean isSneaking() { return sneaking; }
	public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }
	public PlayerInventory getInventory() { return inventory; }

	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	/* The live stack in the held slot, or air */
	public ItemStack getItemInHand() {
		ItemStack item = inventory.getItem(inventory.getHeldItemSlot());
		return item == null ? new ItemStack(Material.AIR) : item;
	}

	public void openInventory(Inventory inventory) {
		open = inventory;
	}

	public void closeInventory() {
		open = null;
	}

	public Inventory getOpenInventory() {
		return open == null ? crafting : open;
	}

	@Override
	public void sendMessage(String message) {
		String text = ChatColor.stripColor(message);
		messages.add(text);
		Bukkit.getServer().log("[" + name + "] " + text);
	}

	/* What the player has read, colour codes removed */
	public List<String> getMessages() {
		return messages;
	}
}
