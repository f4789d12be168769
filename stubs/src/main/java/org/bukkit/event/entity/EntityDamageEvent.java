// Stand-in for the Bukkit API type.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event {
	/**
	 * Only six causes here, while Bukkit's DamageCause has many more, such as LAVA.
	 */
	public enum DamageCause { ENTITY_ATTACK, FALL, DROWNING, FIRE, FIRE_TICK, SUFFOCATION }

	final Entity entity;
	final DamageCause cause;

	public EntityDamageEvent(Entity entity, DamageCause cause) { this.entity = entity; this.cause = cause; }

	public Entity getEntity() { return entity; }

	public DamageCause getCause() { return cause; }
}
