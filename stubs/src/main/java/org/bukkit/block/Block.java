// Stand-in for the Bukkit API type.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class Block {
	final World world;
	final int x, y, z;

	public Block(World world, int x, int y, int z) { this.world = world; this.x = x; this.y = y; this.z = z; }

	public World getWorld() { return world; }

	public Location getLocation() { return new Location(world, x, y, z); }

	public Material getType() { return world.blocks.getOrDefault(this.toString(), Material.AIR); }

	public void setType(Material type) {
		world.blocks.put(this.toString(), type);
		Server.print("block " + this + " set to " + type);
	}

	public Block getRelative(BlockFace face) { return new Block(world, x, y + face.modY, z); }

	public boolean breakNaturally() { return breakNaturally(null); }

	/** Drops one of the block's material, but an ore broken with an AIR tool drops nothing. */
	public boolean breakNaturally(ItemStack tool) {
		Material type = getType();
		if (type == Material.AIR) return false;
		setType(Material.AIR);
		// Bukkit instead drops the block's usual loot for that tool, such as coal from coal ore,
		// rather than the block itself.
		if (tool == null || tool.getType() != Material.AIR || !type.name().endsWith("_ORE")) world.dropItemNaturally(getLocation(), new ItemStack(type, 1));
		return true;
	}

	public String toString() { return x + " " + y + " " + z; }
}
