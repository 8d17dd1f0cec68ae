/*
 * Checks refills from the console and from players, the broadcast, the error messages, and how
 * reload starts or stops auto-refill, all on the box that PluginTest.createMine selects.
 */
package me.Syvedor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class RefillTest extends PluginTest
{
	/**
	 * The block counts of the createMine box of that size; size 10 covers 1000 blocks.
	 */
	Map<Material, Integer> counts(int size)
	{
		return server.count(0, 60, 0, size - 1, 59 + size, size - 1);
	}
	
	/**
	 * Edits the file on disk only, so Loader.config sees the change after a reload and not before.
	 */
	void editConfig(String path, Object value) throws Exception
	{
		File file = new File(folder, "MineSystems/config.yml");
		FileConfiguration edited = new FileConfiguration();
		edited.load(file);
		edited.set(path, value);
		edited.save(file);
	}
	
	@Test
	void consoleRefillSets300BlocksEvery5TicksThenStops() throws Exception
	{
		createMine("m1", "stone,dirt,cobblestone", 10);
		server.dispatchCommand(server.getConsoleSender(), "minesystems refill m1");
		server.dispatchCommand(server.getConsoleSender(), "minesystems refill m1");
		// In 11 ticks, three batches of 300 are placed, leaving 1000 − 900 = 100 air; the fourth
		// batch, five ticks later, fills the rest.
		ticks(11);
		assertEquals(100, counts(10).get(Material.AIR));
		ticks(5);
		assertEquals(Set.of(Material.STONE, Material.DIRT, Material.COBBLESTONE), counts(10).keySet());
		assertEquals("[MineSystems] The mine m1 is refilled.", last(server.getConsoleSender().messages));
		// The refill has ended, so a block cleared now must stay air for 20 more ticks.
		server.getWorld("world").getBlockAt(0, 60, 0).setType(Material.AIR);
		ticks(20);
		assertEquals(Material.AIR, type(0, 60, 0));
		// Even though the refill command was sent twice, the refilled message appears only once.
		assertEquals(1, Collections.frequency(server.getConsoleSender().messages, "[MineSystems] The mine m1 is refilled."));
	}
	
	@Test
	void playerRefillNeedsPlayerRefillEnabledAndRunsTheFollowUpCommand() throws Exception
	{
		createMine("m1", "stone", 2);
		Player bob = server.getPlayer("Bob");
		bob.permissions.add("minesystems.refill.one");
		bob.performCommand("minesystems refill m1");
		// PlayerRefill.Enabled is still unset, so players are refused.
		assertEquals(List.of("[MineSystems] Players may not refill mines."), bob.messages);
		Loader.config.set("Options.Mine.PlayerRefill.Enabled", true);
		// Bob lacks minesystems.refill.all, so after a tick all 2×2×2 = 8 blocks are still air.
		bob.performCommand("minesystems refill ALL");
		ticks(1);
		assertEquals(Map.of(Material.AIR, 8), counts(2));
		bob.performCommand("minesystems refill m1");
		// The follow-up command's output arrives at once, before any block is placed, and one tick
		// then fills all 8 blocks.
		assertEquals("Bob refilled a mine", last(bob));
		ticks(1);
		assertEquals(Map.of(Material.STONE, 8), counts(2));
		assertEquals("[MineSystems] The mine m1 is refilled.", last(bob));
	}
	
	@Test
	void playerRefillOfAllMinesIsBroadcast() throws Exception
	{
		createMine("m1", "dirt", 2);
		Loader.config.set("Options.Mine.PlayerRefill.Enabled", true);
		Player bob = server.getPlayer("Bob");
		bob.permissions.addAll(List.of("minesystems.refill.all", "minesystems.refill.one"));
		bob.performCommand("minesystems refill ALL");
		// The prefixed line is broadcast to every player, Steve included; the unprefixed line that
		// comes last is the follow-up command's output.
		assertTrue(steve.messages.contains("[MineSystems] Bob refilled all mines."));
		assertEquals("Bob refilled all mines", last(steve));
		ticks(1);
		assertEquals(Map.of(Material.DIRT, 8), counts(2));
	}
	
	@Test
	void refillReportsAnUnknownMineAndAMineWithoutMaterial() throws Exception
	{
		createMine("m1", "", 2);
		steve.performCommand("minesystems refill m2");
		assertEquals("[MineSystems] The mine m2 does not exist.", last(steve));
		// A mine with an empty material list is reported, not refilled.
		steve.performCommand("minesystems refill m1");
		assertEquals("[MineSystems] The mine m1 has no material set.", last(steve));
	}
	
	@Test
	void reloadReadsTheEditedFileAndStartsOrStopsAutoRefill() throws Exception
	{
		createMine("m1", "stone", 2);
		Player bob = server.getPlayer("Bob");
		bob.permissions.add("minesystems.reload");
		editConfig("Options.AutoRefill.Repeating", true);
		// autoRefillTask turns the 1-second interval into 20 ticks, so the first run starts at
		// tick 20 and has filled the 8 blocks by tick 21.
		editConfig("Options.AutoRefill.Interval", 1);
		bob.performCommand("minesystems reload");
		assertEquals("[MineSystems] config.yml reloaded.", last(bob));
		ticks(21);
		assertEquals(Map.of(Material.STONE, 8), counts(2));
		editConfig("Options.AutoRefill.Repeating", false);
		// Reloading with Repeating off cancels the task, so the cleared block stays air for 60
		// ticks.
		bob.performCommand("minesystems reload");
		server.getWorld("world").getBlockAt(0, 60, 0).setType(Material.AIR);
		ticks(60);
		assertEquals(Material.AIR, type(0, 60, 0));
	}
}
