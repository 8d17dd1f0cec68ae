/*
 * Checks the selection tool, mine creation, material changes and deletion, both in Loader.config
 * and in the config.yml written under the temporary folder.
 */
package me.Syvedor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class MineSetupTest extends PluginTest
{
	@Test
	void toolSelectsThePointsAndCreateStoresTheMine() throws Exception
	{
		steve.performCommand("minesystems admin tool");
		ItemStack tool = steve.getInventory().getItemInMainHand();
		assertEquals(Material.GOLDEN_AXE, tool.getType());
		assertEquals(5, tool.getItemMeta().getLore().size());
		// The listener cancels a click made with the tool.
		assertTrue(server.click(steve, Action.LEFT_CLICK_BLOCK, 0, 60, 0).isCancelled());
		// The point is stored as the world name, then x, y, z, yaw and pitch, with the decimal
		// point written as an underscore, so 0.0 becomes 0_0.
		assertEquals("[MineSystems] Primary point set to world,0_0,60_0,0_0,0_0,0_0.", last(steve));
		server.click(steve, Action.RIGHT_CLICK_BLOCK, 2, 61, 2);
		steve.performCommand("minesystems admin create m1 stone,dirt");
		
		// The file is read back from disk, so this proves that create saved it and did not only
		// change memory.
		FileConfiguration saved = new FileConfiguration();
		saved.load(new File(folder, "MineSystems/config.yml"));
		assertEquals("world,0_0,60_0,0_0,0_0,0_0", saved.getString("Mines.m1.Loc1"));
		assertEquals("world,2_0,61_0,2_0,0_0,0_0", saved.getString("Mines.m1.Loc2"));
		assertEquals(List.of("stone", "dirt"), saved.getStringList("Mines.m1.Block"));
		// The listener's key joins the player name and "Mines" without a dot, giving SteveMines,
		// and create removes that selection.
		assertNull(saved.getString("UnusedData.Players.SteveMines"));
		assertEquals("[MineSystems] The material of m1 is set to stone,dirt.", last(steve));
	}
	
	@Test
	void createNeedsBothPointsFromTheToolAndAFreeName() throws Exception
	{
		// Steve has not taken the tool yet, so this click is ignored and neither point is set.
		server.click(steve, Action.LEFT_CLICK_BLOCK, 0, 60, 0);
		steve.performCommand("minesystems admin create m1");
		assertEquals(List.of("[MineSystems] Select the Primary point with the selection tool first.",
				"[MineSystems] Select the Secondary point with the selection tool first."), steve.messages);
		createMine("m1", "stone", 2);
		// The second create with the same name is refused.
		createMine("m1", "", 3);
		assertEquals("[MineSystems] The mine m1 exists already.", last(steve));
		// Loc2 is still (1,61,1) from the size-2 box, not the size-3 selection, and the material
		// list is left unchanged.
		assertEquals("world,1_0,61_0,1_0,0_0,0_0", Loader.config.getString("Mines.m1.Loc2"));
		assertEquals(List.of("stone"), Loader.config.getStringList("Mines.m1.Block"));
	}
	
	@Test
	void setMaterialAndDeleteNeedAnExistingMine() throws Exception
	{
		createMine("m1", "stone", 2);
		// Duplicates are kept: the list stores three entries.
		steve.performCommand("minesystems admin setmaterial m1 dirt,gravel,dirt");
		// One misspelled entry rejects the whole list, and the previous list stays.
		steve.performCommand("minesystems admin setmaterial m1 stone,stnoe");
		assertEquals("[MineSystems] There is no material stnoe.", last(steve));
		assertEquals(List.of("dirt", "gravel", "dirt"), Loader.config.getStringList("Mines.m1.Block"));
		steve.performCommand("minesystems admin setmaterial m2 dirt");
		assertEquals("[MineSystems] The mine m2 does not exist.", last(steve));
		steve.performCommand("minesystems admin delete m1");
		// Delete removes the mine's whole section.
		assertNull(Loader.config.getString("Mines.m1"));
		assertEquals("[MineSystems] The mine m1 is deleted.", last(steve));
		steve.performCommand("minesystems admin delete m1");
		assertEquals("[MineSystems] The mine m1 does not exist.", last(steve));
	}
}
