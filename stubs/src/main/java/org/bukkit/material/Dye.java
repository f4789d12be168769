// Stand-in for the Bukkit API type.
package org.bukkit.material;

import org.bukkit.DyeColor;

public class Dye extends MaterialData {
	final DyeColor color;

	public Dye(DyeColor color) { this.color = color; }

	public DyeColor getColor() { return color; }
}
