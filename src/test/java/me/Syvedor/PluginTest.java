package me.Syvedor;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Enables the plug-in from plugin.yml in the stand-in server, with Steve as an op.
 */
abstract class PluginTest
{
	@TempDir
	File folder;
	Server server;
	Player steve;
	
	@BeforeEach
	void enable() throws Exception
	{
		server = new Server(folder);
		Bukkit.setServer(server);
		server.enable(getClass().getClassLoader());
		steve = server.getPlayer("Steve");
		steve.setOp(true);
	}
	
	void ticks(int count)
	{
		for(int i = 0; i < count; i++)
		{
			server.getScheduler().tick();
		}
	}
	
	/**
	 * Steve selects the box from (0,60,0) to (size-1,59+size,size-1) with the tool and creates the mine.
	 */
	void createMine(String name, String materials, int size) throws ReflectiveOperationException
	{
		steve.performCommand("minesystems admin tool");
		server.click(steve, Action.LEFT_CLICK_BLOCK, 0, 60, 0);
		server.click(steve, Action.RIGHT_CLICK_BLOCK, size - 1, 59 + size, size - 1);
		steve.performCommand("minesystems admin create " + name + " " + materials);
	}
	
	Material type(int x, int y, int z)
	{
		return server.getWorld("world").getBlockAt(x, y, z).getType();
	}
	
	static String last(Player p)
	{
		return last(p.messages);
	}
	
	static String last(List<String> messages)
	{
		return messages.get(messages.size() - 1);
	}
}
