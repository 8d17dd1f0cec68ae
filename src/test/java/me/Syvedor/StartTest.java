/*
 * Checks that enabling writes config.yml and attaches MineSystemsCommand, and that the bare
 * console command prints seven help lines, Refill ALL first.
 */
package me.Syvedor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class StartTest extends PluginTest
{
	@Test
	void enableWritesConfigAndRegistersTheCommand()
	{
		assertTrue(new File(folder, "MineSystems/config.yml").isFile());
		assertTrue(server.getPluginCommand("minesystems").getExecutor() instanceof MineSystemsCommand);
		// The leading slash and the upper-case name are still accepted.
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "/MineSystems");
		assertEquals(7, server.getConsoleSender().messages.size());
		assertEquals("/MineSystems Refill ALL - Refills all mines", server.getConsoleSender().messages.get(0));
	}
}
