// Stand-in for the Bukkit API type.
package org.bukkit;

/** In the order of the dye's damage value, 0 to 15. */
public enum DyeColor {
	BLACK, RED, GREEN, BROWN, BLUE, PURPLE, CYAN, SILVER, GRAY, PINK, LIME, YELLOW, LIGHT_BLUE, MAGENTA, ORANGE, WHITE
}
