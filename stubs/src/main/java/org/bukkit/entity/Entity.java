package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

/* Stand-in for the Bukkit server API: an entity with a location and a velocity; the stand-in has no vehicles. */
public class Entity {
	private Location location;
	private Vector velocity = new Vector(0, 0, 0);

	public Location getLocation() {
		return location;
	}

	public void teleport(Location location) {
		this.location = location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Vector getVelocity() {
		return velocity;
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
	}

	public boolean isInsideVehicle() {
		return false;
	}

	public Entity getVehicle() {
		return null;
	}
}
