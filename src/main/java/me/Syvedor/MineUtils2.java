/*
 * Refills mines stored under Mines in the config, for one mine, for ALL mines, or on a
 * console-driven automatic pass. Each path checks that the mine and its Block entry exist, sends a
 * message when they don't, and hands the work to refillBlocks. refillBlocks reads the two corners
 * from Loc1 and Loc2, walks every block of the box between them through getBlocks, and sets each
 * one to the configured material. The corners are kept as text by locationToString and read back
 * by locationFromString; the number helpers serve that parsing.
 */
package me.Syvedor;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;

public class MineUtils2
{
	
	/**
	 * For ALL, each mine with a Block entry is refilled and reported in turn, and each one without
	 * is reported and skipped without stopping the loop.
	 */
	public static void refill(CommandSender sender, String mine)
	{
		if(mine == null)
		{
			Loader.msg(Loader.s("Mine.NameNull").replace("%prefix%", Loader.s("Prefix")), sender);
			return;
		}
		
		if(mine.equalsIgnoreCase("ALL"))
		{
			// With no mines configured, ALL ends without any message.
			if(Loader.config.getString("Mines") == null)
			{
				return;
			}else
			{
				for(String name : Loader.config.getConfigurationSection("Mines").getKeys(false))
			    {
					if(Loader.config.getString("Mines."+name+".Block") == null)
				    { 
						Loader.msg(Loader.s("Mine.MaterialNotSet").replace("%prefix%", Loader.s("Prefix")).replace("%mine%", name), sender);
						continue;
				    }
	
					refillBlocks(sender, name);
					Loader.msg(Loader.s("Mine.Reffilled").replace("%prefix%", Loader.s("Prefix")).replace("%mine%", name), sender);
				
			    }
			}
			return;
		}
		
		// The mine's existence is checked before its Block entry, so a wrong name gets NoExist
		// rather than MaterialNotSet.
		if(Loader.config.getString("Mines."+mine) == null)
		{
			Loader.msg(Loader.s("Mine.NoExist").replace("%prefix%", Loader.s("Prefix")).replace("%mine%", mine), sender);
			return;
		}
		
		if(Loader.config.getString("Mines."+mine+".Block") == null)
		{
			Loader.msg(Loader.s("Mine.MaterialNotSet").replace("%prefix%", Loader.s("Prefix")).replace("%mine%", mine), sender);
			return;
		}
		
		refillBlocks(sender, mine);
		Loader.msg(Loader.s("Mine.Reffilled").replace("%prefix%", Loader.s("Prefix")).replace("%mine%", mine), sender);
    }
		
	/**
	 * Sends no refill messages, only a MaterialNotSet line to the console for each mine without a
	 * Block entry.
	 */
	public static void autorefill(ConsoleCommandSender console)
	{
			if(Loader.config.getString("Mines") == null)
			{
				return;
			}
		
		    for(String name : Loader.config.getConfigurationSection("Mines").getKeys(false))
		    {
		    	if(Loader.config.getString("Mines."+name+".Block") == null)
			    { 
		    		Loader.msg(Loader.s("Mine.MaterialNotSet").replace("%prefix%", Loader.s("Prefix")).replace("%mine%", name), console);
			    }else
			    {
			    	refillBlocks(console, name);
			    }
		    }
	}
	
	/**
	 * Works like refill, except that ALL sends one server-wide broadcast naming the sender in
	 * place of a message for each mine.
	 */
	public static void playerRefill(CommandSender sender, String mine)
	{
		if(mine == null)
		{
			Loader.msg(Loader.s("Mine.NameNull").replace("%prefix%", Loader.s("Prefix")), sender);
			return;
		}
		
		if(mine.equalsIgnoreCase("ALL"))
		{
			if(Loader.config.getString("Mines") == null)
			{
				return;
			}
			for(String name : Loader.config.getConfigurationSection("Mines").getKeys(false))
		    {
				if(Loader.config.getString("Mines."+name+".Block") == null)
			    { 
					Loader.msg(Loader.s("Mine.MaterialNotSet").replace("%prefix%", Loader.s("Prefix")).replace("%mine%", name), sender);
					continue;
			    }

				refillBlocks(sender, name);
			
		    }
			// Sent after the loop, so it goes out even when some mines were skipped for having no
			// material.
			Bukkit.broadcastMessage(Loader.colorize(Loader.s("Mine.ReffilledALL-broadcast").replace("%prefix%", Loader.s("Prefix")).replace("%player%", sender.getName())));
			return;
		}
		
		if(Loader.config.getString("Mines."+mine) == null)
		{
			Loader.msg(Loader.s("Mine.NoExist").replace("%prefix%", Loader.s("Prefix")).replace("%mine%", mine), sender);
			return;
		}
		
		if(Loader.config.getString("Mines."+mine+".Block") == null)
		{
			Loader.msg(Loader.s("Mine.MaterialNotSet").replace("%prefix%", Loader.s("Prefix")).replace("%mine%", mine), sender);
			return;
		}
		
		refillBlocks(sender, mine);
		Loader.msg(Loader.s("Mine.Reffilled").replace("%prefix%", Loader.s("Prefix")).replace("%mine%", mine), sender);
    }
	
    /**
     * The Block entry is read here as well, so a missing material is reported even when the caller
     * did not check it.
     */
    private static void refillBlocks(CommandSender sender, String mine)
    {
		Location loc1 = locationFromString(Loader.config.getString("Mines."+mine+".Loc1")); 
		Location loc2 = locationFromString(Loader.config.getString("Mines."+mine+".Loc2"));
		String type = Loader.config.getString("Mines."+mine+".Block");
		if(type != null) 
		{
			for(Block block : getBlocks(loc1, loc2)) 
			{
		   	 // ladders are left in place
		   	 if(!(block.getType().equals(Material.LADDER) || block.getType().equals(Material.valueOf(type.toUpperCase()))))
		        {
		         // The stored name is upper-cased before the lookup, so "stone" in the config sets
		         // STONE; blocks already of that type are skipped.
		         block.setType(Material.valueOf(type.toUpperCase())); 
		        }
		    }
		}
		
		if(type == null)
		{
			Loader.msg(Loader.s("Mine.MaterialNotSet").replace("%prefix%", Loader.s("Prefix")).replace("%mine%", mine), sender);
			return;
		}
    }
	
	/**
	 * The box bounds are whole block coordinates while the location keeps its fractions: with
	 * corners at x 5 and 10, x 10.0 is inside but x 10.7 is outside.
	 */
	public static boolean isInRegion(Location playerLocation, Location from, Location to) {
        double x = playerLocation.getX();
        double y = playerLocation.getY();
        double z = playerLocation.getZ();
        double topBlockX = (from.getBlockX() < to.getBlockX() ? to.getBlockX() : from.getBlockX());
        double bottomBlockX = (from.getBlockX() > to.getBlockX() ? to.getBlockX() : from.getBlockX());

        double topBlockY = (from.getBlockY() < to.getBlockY() ? to.getBlockY() : from.getBlockY());
        double bottomBlockY = (from.getBlockY() > to.getBlockY() ? to.getBlockY() : from.getBlockY());

        double topBlockZ = (from.getBlockZ() < to.getBlockZ() ? to.getBlockZ() : from.getBlockZ());
        double bottomBlockZ = (from.getBlockZ() > to.getBlockZ() ? to.getBlockZ() : from.getBlockZ());

        if (x <= topBlockX && x >= bottomBlockX)
            if (y <= topBlockY && y >= bottomBlockY)
                if (z <= topBlockZ && z >= bottomBlockZ) {
                    return true;
                }
        return false;
    }
	
	/**
	 * Both corners are included, so corners (0,60,0) and (2,61,1) give 3 × 2 × 2 = 12 blocks,
	 * listed x-major, then z, then y. The world comes from the first corner.
	 */
	public static List<Block> getBlocks(Location from, Location to) {
        List<Block> blocks = new ArrayList<Block>();
        int topBlockX = (from.getBlockX() < to.getBlockX() ? to.getBlockX() : from.getBlockX());
        int bottomBlockX = (from.getBlockX() > to.getBlockX() ? to.getBlockX() : from.getBlockX());

        int topBlockY = (from.getBlockY() < to.getBlockY() ? to.getBlockY() : from.getBlockY());
        int bottomBlockY = (from.getBlockY() > to.getBlockY() ? to.getBlockY() : from.getBlockY());

        int topBlockZ = (from.getBlockZ() < to.getBlockZ() ? to.getBlockZ() : from.getBlockZ());
        int bottomBlockZ = (from.getBlockZ() > to.getBlockZ() ? to.getBlockZ() : from.getBlockZ());

        World w = from.getWorld();
        for (int x = bottomBlockX; x <= topBlockX; x++) {
            for (int z = bottomBlockZ; z <= topBlockZ; z++) {
                for (int y = bottomBlockY; y <= topBlockY; y++) {
                    blocks.add(w.getBlockAt(x, y, z));
                }
            }
        }
        return blocks;
    }
	

	/**
	 * Reverses locationToString: "my:world,1_5,64_0,-3_25,90_0,0_0" becomes world my_world at 1.5,
	 * 64.0, -3.25 with yaw 90 and pitch 0. Too few parts give null.
	 */
	public static Location locationFromString(String savedLocation)
	{
        if (savedLocation == null) {
             return null;
        }
        
        try {
        // The underscores go back to dots before the split; the world name then turns its colons
        // back into underscores.
        String[] parts = savedLocation.replace("_", ".").split(",");
        return new Location(Bukkit.getWorld(parts[0].replace(":","_")), getDouble(parts[1]), getDouble(parts[2]), getDouble(parts[3]), getFloat(parts[4]), getFloat(parts[5]));
        }catch(Exception er) {
        	return null;
        }
     }

	/**
	 * The six values are joined with commas and every dot becomes "_", so x 1.5 in my_world is
	 * written as "my:world,1_5,...".
	 */
	public static String locationToString(Location loc)
	{
        if (loc == null) {
            return null;
        }
        
        // "_" in the world name becomes ":" before "." becomes "_", so the two encodings never
        // mix.
        return (loc.getWorld().getName().replace("_", ":") + "," + loc.getX() + "," + loc.getY() + "," + loc.getZ() + "," + loc.getYaw() + "," + loc.getPitch()).replace(".", "_");
    }


	/**
	 * Letters are removed and commas become dots, so "x12.5" gives 12.5; text that still fails to
	 * parse gives 0.
	 */
	public static double getDouble(String fromString)
	{
        String number = fromString.replaceAll("[a-zA-Z]+", "").replace(",", ".");
    	if(isDouble(number)) {
        return Double.parseDouble(number);
    }
        return 0;
     }

	/**
	 * After letters are removed, "45" gives 45.0 and "45.5" gives 45.5. Anything that still fails
	 * to parse gives 0.
	 */
	public static float getFloat(String fromString)
	{
        String number = fromString.replaceAll("[a-zA-Z]+", "");
    	if(isDouble(number)) {
        return Float.parseFloat(number);
    }
        return 0;
     }
	

	/**
	 * True when Double.parseDouble accepts the text, which ignores surrounding spaces, so " 3 "
	 * passes.
	 */
	public static boolean isDouble(String fromString) {

        try
        {
           Double.parseDouble(fromString);
        }
        catch( NumberFormatException e)
        {
           return false;
        }
        return true;
    }
	
	/**
	 * True only for whole numbers in int range: "12" passes, "12.0" and "3000000000" do not.
	 */
	public static boolean isInt(String fromString) {

        try
        {
           Integer.parseInt(fromString);
        }
        catch( NumberFormatException e)
        {
           return false;
        }
        return true;
    }
}
