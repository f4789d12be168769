// Stand-in for the Bukkit API type.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.potion.PotionEffect;

public class LivingEntity extends Entity {
	double health = 20;

	public LivingEntity(Location location, EntityType type) { super(location, type); }

	public void setHealth(double health) {
		// Any value is kept, whereas Bukkit throws for health outside zero to the maximum.
		this.health = health;
		Server.print(this + " health " + health);
	}

	public boolean isDead() { return health <= 0; }

	public void addPotionEffect(PotionEffect effect) { Server.print(this + " potion " + effect); }
}
