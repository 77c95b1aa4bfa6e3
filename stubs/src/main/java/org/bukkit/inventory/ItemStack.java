package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/* Stand-in for the Bukkit server API: a stack of items, with its data value and meta. */
public class ItemStack {
	private final Material type;
	private final short durability;
	private int amount;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short durability) {
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}

	public Material getType() { return type; }
	public int getTypeId() { return type.getId(); }
	public short getDurability() { return durability; }
	public int getAmount() { return amount; }
	public void setAmount(int amount) { this.amount = amount; }
	public boolean hasItemMeta() { return meta != null; }
	public void setItemMeta(ItemMeta meta) { this.meta = meta; }

	/* Air has no meta; a stack without one gets a new one to fill and set */
	public ItemMeta getItemMeta() {
		return type == Material.AIR ? null : meta != null ? meta : new ItemMeta();
	}

	public boolean isSimilar(ItemStack other) {
		return other != null && type == other.type && durability == other.durability && Objects.equals(meta, other.meta);
	}

	@Override
	public String toString() {
		return amount + " " + type + (durability != 0 ? ":" + durability : "") + (meta != null ? " " + meta : "");
	}
}
