package org.bukkit.entity;

import org.bukkit.Location;

/* Stand-in for the Bukkit server API: an entity with eyes. */
public class LivingEntity extends Entity {

	public Location getEyeLocation() {
		Location l = getLocation();
		return new Location(l.getWorld(), l.getX(), l.getY() + 1.62, l.getZ(), l.getYaw(), l.getPitch());
	}
}
