/*
 * Checks help lines, tab completion, the location text form and a one-material refill, each on a
 * plug-in that PluginTest enables afresh.
 */
package me.Syvedor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class HelpTabUtilTest extends PluginTest
{
	@Test
	void helpListsOneUsageLinePerPermissionHeld()
	{
		Player bob = server.getPlayer("Bob");
		// Bob holds no permission, so the bare command sends him nothing at all, not even an empty
		// help list.
		bob.performCommand("minesystems");
		assertEquals(List.of(), bob.messages);
		bob.permissions.add("minesystems.admin.tool");
		// An unknown subcommand also falls back to help, and with only the tool permission exactly
		// one usage line is shown.
		bob.performCommand("minesystems unknown");
		assertEquals(List.of("/MineSystems Admin Tool - Gives the selection tool"), bob.messages);
	}
	
	@Test
	void tabCompletionFollowsPermissionsMinesAndMaterialLists() throws Exception
	{
		Player bob = server.getPlayer("Bob");
		bob.permissions.add("minesystems.refill.one");
		assertEquals(List.of("Refill"), server.tabComplete(bob, "minesystems "));
		// Before any mine exists, the mine argument offers the placeholder No_Created_Mines.
		assertEquals(List.of("No_Created_Mines"), server.tabComplete(bob, "minesystems refill "));
		createMine("m1", "stone", 2);
		assertEquals(List.of("m1"), server.tabComplete(bob, "minesystems refill "));
		// Steve is an op, so his mine list also offers ALL.
		assertEquals(List.of("ALL", "m1"), server.tabComplete(steve, "minesystems refill "));
		assertEquals(List.of("Create", "Delete", "Tool", "SetMaterial"), server.tabComplete(steve, "minesystems admin "));
		// The typed prefix "di" matches material names regardless of case.
		assertEquals(List.of("DIRT", "DIAMOND_ORE"), server.tabComplete(steve, "minesystems admin create m2 di"));
		server.tabComplete(steve, "minesystems admin setmaterial m1 STONE,");
		// After a comma only the last entry is completed, and the earlier entries stay in each
		// suggestion.
		assertEquals(List.of("STONE,DIRT", "STONE,DIAMOND_ORE"), server.tabComplete(steve, "minesystems admin setmaterial m1 STONE,DI"));
	}
	
	@Test
	void locationStringRoundTripKeepsFractionsAndTheWorldName()
	{
		World world = new World("my_world");
		// The world must be registered by name, or locationFromString could not find it again.
		server.worlds.put("my_world", world);
		Location back = MineUtils2.locationFromString(MineUtils2.locationToString(new Location(world, 10.5, 64.25, -3.5, 90, 12.5f)));
		assertEquals(world, back.getWorld());
		assertEquals(List.of(10.5, 64.25, -3.5, 90.0, 12.5), List.of(back.getX(), back.getY(), back.getZ(), (double) back.getYaw(), (double) back.getPitch()));
	}
	
	@Test
	void mineUtils2RefillsAOneMaterialMineAndLeavesLadders() throws Exception
	{
		MineUtils2.playerRefill(steve, "ALL");
		assertEquals(List.of(), steve.messages);
		// The mine is created with no material, and its Block is then set in memory as a single
		// string rather than a list.
		createMine("m1", "", 2);
		Loader.config.set("Mines.m1.Block", "dirt");
		// (1,61,1) lies inside the 2-wide box from (0,60,0), so the ladder must survive the
		// refill.
		server.getWorld("world").getBlockAt(1, 61, 1).setType(Material.LADDER);
		MineUtils2.refill(steve, "m1");
		// No ticks run before this check, so MineUtils2.refill places the blocks at once.
		assertEquals(List.of(Material.DIRT, Material.LADDER), List.of(type(0, 60, 0), type(1, 61, 1)));
		assertEquals("[MineSystems] The mine m1 is refilled.", last(steve));
	}
}
