package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.enchantments.Enchantment;

/* Stand-in for the Bukkit server API: an item's display name, lore and enchantments. */
public class ItemMeta {
	private String displayName;
	private List<String> lore = new ArrayList<>();
	private final Map<Enchantment, Integer> enchants = new HashMap<>();

	public String getDisplayName() { return displayName; }
	public void setDisplayName(String displayName) { this.displayName = displayName; }
	/**
	 * Live and never null, where Bukkit returns a copy, or null without lore.
	 */
	public List<String> getLore() { return lore; }
	public void setLore(List<String> lore) { this.lore = lore; }
	public Map<Enchantment, Integer> getEnchants() { return enchants; }

	/**
	 * Ignores the flag, where Bukkit refuses out-of-range levels unless the flag is true.
	 */
	public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
		return !Objects.equals(enchants.put(enchantment, level), level);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ItemMeta m && Objects.equals(displayName, m.displayName) && lore.equals(m.lore) && enchants.equals(m.enchants);
	}

	@Override
	public int hashCode() {
		return Objects.hash(displayName, lore, enchants);
	}

	@Override
	public String toString() {
		List<String> names = new ArrayList<>();
		enchants.keySet().forEach(e -> names.add(e.getName()));
		return "'" + displayName + "' lore " + lore + (names.isEmpty() ? "" : " enchanted " + names);
	}
}
