// Stand-in for the Bukkit API type.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
	Location location;
	final EntityType type;

	public Entity(Location location, EntityType type) { this.location = location; this.type = type; }

	public World getWorld() { return location.getWorld(); }

	public Location getLocation() { return location.clone(); }

	public void teleport(Location to) { location = to; }

	public void setFireTicks(int ticks) { Server.print(this + " fire ticks " + ticks); }

	public void setVelocity(Vector velocity) { Server.print(this + " velocity " + velocity); }

	/** The other entities in the box of the given half-sizes around this one. */
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> near = new ArrayList<>();
		for (Entity e : getWorld().entities) {
			Location l = e.location;
			// Compares positions only, unlike Bukkit, which grows this entity's bounding box and
			// tests the other entities' boxes against it.
			if (e != this && Math.abs(l.x - location.x) <= x && Math.abs(l.y - location.y) <= y && Math.abs(l.z - location.z) <= z) near.add(e);
		}
		return near;
	}

	public String toString() { return type.name(); }
}
