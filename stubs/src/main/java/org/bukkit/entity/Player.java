// Stand-in for the game server's API: a player, made when first named; ops hold every permission.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
	/** Stand-in only: the permissions granted, in lower case. */
	public final Set<String> permissions = new HashSet<>();
	/** Stand-in only: every message sent, colour codes stripped. */
	public final List<String> messages = new ArrayList<>();
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private boolean op;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setOp(boolean value) {
		op = value;
	}

	public boolean hasPermission(String name) {
		return op || permissions.contains(name.toLowerCase());
	}

	public void sendMessage(String message) {
		messages.add(ChatColor.stripColor(message));
		System.out.println("[" + name + "] " + ChatColor.stripColor(message));
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public boolean performCommand(String command) {
		return Bukkit.getServer().dispatchCommand(this, command);
	}
}
