package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;

/* Stand-in for the Bukkit server API: a firework's effects and power. */
public class FireworkMeta extends ItemMeta {
	private final List<FireworkEffect> effects = new ArrayList<>();
	private int power;

	public void addEffect(FireworkEffect effect) { effects.add(effect); }
	public List<FireworkEffect> getEffects() { return effects; }
	public void setPower(int power) { this.power = power; }
}
