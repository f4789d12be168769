// Stand-in for the Bukkit API type.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public class Location {
	final World world;
	public double x, y, z;
	Vector direction = new Vector(0, 0, 1);

	public Location(World world, double x, double y, double z) { this.world = world; this.x = x; this.y = y; this.z = z; }

	public World getWorld() { return world; }

	public Location add(double dx, double dy, double dz) { x += dx; y += dy; z += dz; return this; }

	public Vector getDirection() { return direction.clone(); }

	public Location setDirection(Vector v) { direction = v.clone(); return this; }

	public Block getBlock() { return new Block(world, (int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

	public Location clone() { return new Location(world, x, y, z).setDirection(direction); }

	/**
	 * Bare x y z, unlike Bukkit's, which also names world, pitch and yaw.
	 */
	public String toString() { return x + " " + y + " " + z; }
}
