// Stand-in for the Bukkit API type.
package org.bukkit.potion;

/**
 * Has no getters, unlike Bukkit's getType, getDuration and getAmplifier.
 */
public class PotionEffect {
	final PotionEffectType type;
	final int duration, amplifier;

	public PotionEffect(PotionEffectType type, int duration, int amplifier) { this.type = type; this.duration = duration; this.amplifier = amplifier; }

	public String toString() { return type + " amplifier " + amplifier + " for " + duration + " ticks"; }
}
