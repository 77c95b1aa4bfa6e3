package org.bukkit.util;

/* Stand-in for the Bukkit server API: a mutable vector, as Bukkit's is. */
public class Vector {
	/**
	 * Unlike Bukkit's Vector, this stub has no equals, so two vectors match only when they are the
	 * same object.
	 */
	private double x, y, z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }

	public Vector setY(double y) {
		this.y = y;
		return this;
	}

	public Vector subtract(Vector other) {
		x -= other.x;
		y -= other.y;
		z -= other.z;
		return this;
	}

	public Vector multiply(double factor) {
		x *= factor;
		y *= factor;
		z *= factor;
		return this;
	}

	public Vector normalize() {
		return multiply(1 / Math.sqrt(x * x + y * y + z * z));
	}
}
