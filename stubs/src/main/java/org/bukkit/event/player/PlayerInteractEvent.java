// Stand-in for the game server's API: a player clicks a block with the item in their hand.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent {
	private final Player player;
	private final Action action;
	private final ItemStack item;
	private final Block clickedBlock;
	private boolean cancelled;

	public PlayerInteractEvent(Player who, Action action, ItemStack item, Block clickedBlock) {
		this.player = who;
		this.action = action;
		this.item = item;
		this.clickedBlock = clickedBlock;
	}

	public Player getPlayer() {
		return player;
	}

	public Action getAction() {
		return action;
	}

	public ItemStack getItem() {
		return item;
	}

	public Block getClickedBlock() {
		return clickedBlock;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	/**
	 * This stub only stores a flag, while Bukkit's cancelling also denies use of the clicked block
	 * and the item.
	 */
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
