// Stand-in for the game server's API: a player's items; the first one is in the main hand.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;

public class PlayerInventory {
	private final List<ItemStack> items = new ArrayList<>();

	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		this.items.addAll(List.of(items));
		return new HashMap<>();
	}

	public ItemStack getItemInMainHand() {
		return items.isEmpty() ? new ItemStack(Material.AIR) : items.get(0);
	}
}
