// Stand-in for the Bukkit API type.
package org.bukkit.inventory;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.material.Dye;
import org.bukkit.material.MaterialData;

public class ItemStack {
	Material type;
	int amount;
	final short damage;

	public ItemStack(Material type) { this(type, 1); }

	public ItemStack(Material type, int amount) { this(type, amount, (short) 0); }

	public ItemStack(Material type, int amount, short damage) { this.type = type; this.amount = amount; this.damage = damage; }

	public Material getType() { return type; }

	public void setType(Material type) { this.type = type; }

	public int getAmount() { return amount; }

	public void setAmount(int amount) { this.amount = amount; }

	/** An INK_SACK is a Dye whose colour is given by the damage value. */
	public MaterialData getData() { return type == Material.INK_SACK ? new Dye(DyeColor.values()[damage]) : new MaterialData(); }

	public String toString() { return amount + " " + type + (damage == 0 ? "" : ":" + damage); }
}
