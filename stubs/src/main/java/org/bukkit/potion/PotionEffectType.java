// Stand-in for the Bukkit API type: only what the plug-ins call.
package org.bukkit.potion;

public enum PotionEffectType { REGENERATION }
