package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

/* Stand-in for the Bukkit server API: an enchantment, known by its id once registered. */
public abstract class Enchantment {
	private static final Map<Integer, Enchantment> byId = new HashMap<>();
	private final int id;

	public Enchantment(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public abstract String getName();

	public abstract int getMaxLevel();

	public abstract int getStartLevel();

	public abstract EnchantmentTarget getItemTarget();

	public abstract boolean conflictsWith(Enchantment other);

	public abstract boolean canEnchantItem(ItemStack item);

	/**
	 * Unlike Bukkit, which throws IllegalStateException once the server stops accepting new
	 * enchantments, this stub accepts a new id at any time.
	 */
	public static void registerEnchantment(Enchantment enchantment) {
		if (byId.putIfAbsent(enchantment.id, enchantment) != null) {
			throw new IllegalArgumentException("Cannot set already-set enchantment");
		}
	}

	public static Enchantment getById(int id) {
		return byId.get(id);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Enchantment e && e.id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}
}
