package org.bukkit;

/* Stand-in for the Bukkit server API: the 1.8 materials the plug-in names, with their numeric ids. */
public enum Material {
	/**
	 * Only seven materials here; Bukkit's enum lists every material.
	 */
	AIR(0), STONE(1), CHEST(54), TRIPWIRE_HOOK(131), STAINED_GLASS_PANE(160), DIAMOND(264), GOLD_INGOT(266);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) return material;
		}
		return null;
	}
}
