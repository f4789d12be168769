// Stand-in for the Bukkit API type.
package org.bukkit.inventory;

import java.util.Arrays;

/** 36 slots, slot 0 the hand, and the armour: helmet, chestplate, leggings, boots. */
public class PlayerInventory {
	final ItemStack[] slots = new ItemStack[36];
	final ItemStack[] armour = new ItemStack[4];

	public ItemStack[] getContents() { return slots.clone(); }

	public ItemStack getItemInHand() { return slots[0]; }

	public void clear() { Arrays.fill(slots, null); }

	public void addItem(ItemStack item) { slots[Arrays.asList(slots).indexOf(null)] = item; }

	/** Takes the item's amount from the stacks of its type, first slot first. */
	public void removeItem(ItemStack item) {
		int left = item.getAmount();
		for (int i = 0; i < slots.length && left > 0; i++) {
			if (slots[i] == null || slots[i].getType() != item.getType()) continue;
			int taken = Math.min(left, slots[i].getAmount());
			left -= taken;
			slots[i].setAmount(slots[i].getAmount() - taken);
			if (slots[i].getAmount() == 0) slots[i] = null;
		}
	}

	public ItemStack[] getArmorContents() { return armour.clone(); }

	public void setArmorContents(ItemStack[] items) { System.arraycopy(items, 0, armour, 0, 4); }

	public ItemStack getHelmet() { return armour[0]; }

	public ItemStack getChestplate() { return armour[1]; }

	public ItemStack getLeggings() { return armour[2]; }

	public ItemStack getBoots() { return armour[3]; }
}
