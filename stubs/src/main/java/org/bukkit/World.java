// Stand-in for the Bukkit API type.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;

/** One world: blocks by "x y z" (AIR when unset) and the entities in it, players too. */
public class World {
	public final Map<String, Material> blocks = new HashMap<>();
	public final List<Entity> entities = new ArrayList<>();

	public void createExplosion(Location at, float power, boolean fire) { Server.print("explosion at " + at + " power " + power + " fire " + fire); }

	public void playSound(Location at, Sound sound, float volume, float pitch) { Server.print("sound " + sound + " at " + at + " volume " + volume + " pitch " + pitch); }

	public Entity spawnEntity(Location at, EntityType type) {
		if (type == EntityType.LIGHTNING) throw new IllegalArgumentException("Cannot spawn an entity for " + type);
		Entity e = type.isAlive() ? new LivingEntity(at, type) : new Entity(at, type);
		entities.add(e);
		Server.print("spawned " + type + " at " + at);
		return e;
	}

	public void strikeLightning(Location at) { Server.print("lightning strike at " + at); }

	public void strikeLightningEffect(Location at) { Server.print("lightning effect at " + at); }

	/**
	 * Prints the given location as it is, unlike Bukkit, whose dropItemNaturally shifts the item
	 * by a small random offset.
	 */
	public void dropItemNaturally(Location at, ItemStack item) { Server.print("dropped " + item + " at " + at); }
}
