// Stand-in for the Bukkit API type.
package org.bukkit.entity;

public enum EntityType {
	LIGHTNING(false), ARROW(false), SMALL_FIREBALL(false), FIREBALL(false), ZOMBIE(true), SKELETON(true), PLAYER(true);

	final boolean alive;

	EntityType(boolean alive) { this.alive = alive; }

	public boolean isAlive() { return alive; }
}
