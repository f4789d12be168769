// Stand-in for the Bukkit API type: only what the plug-ins call.
package org.bukkit;

public enum Sound {
	EXPLODE, LEVEL_UP, AMBIENCE_THUNDER, GHAST_SCREAM, GHAST_SCREAM2, ENDERMAN_SCREAM, FIRE, PISTON_EXTEND, ENDERDRAGON_WINGS, WATER,
	BAT_TAKEOFF, ITEM_BREAK
}
