// Stand-in for the Bukkit API type.
package org.bukkit.util;

public class Vector {
	/**
	 * These fields are public here, though Bukkit's are protected.
	 */
	public double x, y, z;

	public Vector(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

	public Vector multiply(double m) { x *= m; y *= m; z *= m; return this; }

	public Vector setY(double y) { this.y = y; return this; }

	public Vector clone() { return new Vector(x, y, z); }

	/** Adding 0.0 prints -0.0 as 0.0. */
	public String toString() { return (x + 0.0) + " " + (y + 0.0) + " " + (z + 0.0); }
}
