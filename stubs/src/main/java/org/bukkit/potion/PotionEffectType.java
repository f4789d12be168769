// Stand-in for the Bukkit API type.
package org.bukkit.potion;

public enum PotionEffectType { REGENERATION }
