// Stand-in for the game server's API: the console, which holds every permission and prints what it is sent.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

public class ConsoleCommandSender implements CommandSender {
	/** Stand-in only: every message sent, colour codes stripped. */
	public final List<String> messages = new ArrayList<>();

	public void sendMessage(String message) {
		messages.add(ChatColor.stripColor(message));
		System.out.println(ChatColor.stripColor(message));
	}

	public boolean hasPermission(String name) {
		return true;
	}

	public String getName() {
		return "CONSOLE";
	}
}
