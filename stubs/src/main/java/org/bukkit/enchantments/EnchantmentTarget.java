package org.bukkit.enchantments;

/* Stand-in for the Bukkit server API: the kind of item an enchantment is for. */
public enum EnchantmentTarget {
	ALL
}
