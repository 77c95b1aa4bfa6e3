package org.bukkit.entity;

import org.bukkit.inventory.meta.FireworkMeta;

/* Stand-in for the Bukkit server API: a firework rocket. */
public class Firework extends Entity {
	private FireworkMeta meta = new FireworkMeta();

	public FireworkMeta getFireworkMeta() {
		return meta;
	}

	public void setFireworkMeta(FireworkMeta meta) {
		this.meta = meta;
	}
}
