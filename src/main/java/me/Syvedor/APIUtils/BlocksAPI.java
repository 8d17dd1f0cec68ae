/*
 * Fills the cuboid between two corner locations with materials from a list, spreading the work
 * across server ticks. synchronizedSet builds a BlockGetter for the region and schedules a
 * repeating sync task stored in taskID under the mine's name, which stopTask later reads to cancel
 * it. isInRegion and getBlocks use the same corner-sorted bounds, and set rewrites a given list of
 * blocks in one pass.
 */
package me.Syvedor.APIUtils;

import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.Syvedor.Loader;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;

public class BlocksAPI {
	
	/**
	 * Scheduler task id of each mine's latest refill, keyed by mine name and read by stopTask.
	 */
	public static HashMap<String, Integer> taskID = Maps.newHashMap();
	
	public static void synchronizedSet(Location l1, Location l2, String mine, List<String> with) {
		BlockGetter getter = get(l1, l2);
		// A refill of this mine that is still running is cancelled, as the new one covers it.
		if (taskID.containsKey(mine)) { stopTask(mine); }
		// refills up to 300 blocks every 5 ticks until the region is done
		taskID.put(mine, Bukkit.getScheduler().scheduleSyncRepeatingTask(Loader.instance, new Runnable() {
			public void run() {
				for (int i = 0; i < 300; i++) {
					if (getter.has()) {
						getter.set(with);
					}
				}
				if (!getter.has()) {
					BlocksAPI.stopTask(mine);
				}
			}
		}, 0, 5));
	}
	
	/**
	 * Same batching as the other overload, but sends the Mine.Reffilled message to p once the
	 * getter runs out, just before cancelling.
	 */
	public static void synchronizedSet(Location l1, Location l2, CommandSender p, String mine, List<String> with) {
		BlockGetter getter = get(l1, l2);
		if (taskID.containsKey(mine)) { stopTask(mine); }
		taskID.put(mine, Bukkit.getScheduler().scheduleSyncRepeatingTask(Loader.instance, new Runnable() {
			public void run() {
				for (int i = 0; i < 300; i++) {
					if (getter.has()) {
						getter.set(with);
					}
				}
				if (!getter.has()) {
					Loader.msg(Loader.s("Mine.Reffilled").replace("%prefix%", Loader.s("Prefix")).replace("%mine%", mine), p);
					BlocksAPI.stopTask(mine);
				}
			}
		}, 0, 5));
	}
	
	/**
	 * Cancels by the id stored under mine; the entry itself stays in taskID.
	 */
	public static void stopTask(String mine) {
		Bukkit.getScheduler().cancelTask(BlocksAPI.taskID.get(mine));
	}

	public static BlockGetter get(Location l1, Location l2) {
		return new BlockGetter(l1, l2);
	}
	
	/**
	 * Each block gets its own pick from with, upper-cased before Material.valueOf, so lowercase
	 * names stored in config still resolve.
	 */
	public static void set(List<String> with, List<Block> list) {
		if (list.isEmpty()) { return; }
		for (Block b : list) {
			b.setType(Material.valueOf(LocationAPI.getRandomFromList(with).toUpperCase()));
		}
	}

	/**
	 * Compares the exact coordinates of l against whole-block bounds, so with corners at x 5 and
	 * 10 a point at x 10.0 is inside but 10.5 is not.
	 */
	public static boolean isInRegion(Location l, Location l1, Location l2) {
		double x = l.getX(), y = l.getY(), z = l.getZ();
		double maxX = l1.getBlockX() < l2.getBlockX() ? l2.getBlockX() : l1.getBlockX();
		double minX = l1.getBlockX() > l2.getBlockX() ? l2.getBlockX() : l1.getBlockX();
		double maxY = l1.getBlockY() < l2.getBlockY() ? l2.getBlockY() : l1.getBlockY();
		double minY = l1.getBlockY() > l2.getBlockY() ? l2.getBlockY() : l1.getBlockY();
		double maxZ = l1.getBlockZ() < l2.getBlockZ() ? l2.getBlockZ() : l1.getBlockZ();
		double minZ = l1.getBlockZ() > l2.getBlockZ() ? l2.getBlockZ() : l1.getBlockZ();
		if (x <= maxX && x >= minX && y <= maxY && y >= minY && z <= maxZ && z >= minZ) { return true; }
		return false;
	}

	/**
	 * Corners may come in either order; the min/max pairs sort them. Blocks are added x, then z,
	 * with y innermost, so corners (0,0,0) and (1,2,1) give 2*3*2 = 12 blocks.
	 */
	public static List<Block> getBlocks(Location l, Location l2) {
		List<Block> blocks = new ArrayList<Block>();

		int maxX = l.getBlockX() < l2.getBlockX() ? l2.getBlockX() : l.getBlockX();
		int minX = l.getBlockX() > l2.getBlockX() ? l2.getBlockX() : l.getBlockX();
		int maxY = l.getBlockY() < l2.getBlockY() ? l2.getBlockY() : l.getBlockY();
		int minY = l.getBlockY() > l2.getBlockY() ? l2.getBlockY() : l.getBlockY();
		int maxZ = l.getBlockZ() < l2.getBlockZ() ? l2.getBlockZ() : l.getBlockZ();
		int minZ = l.getBlockZ() > l2.getBlockZ() ? l2.getBlockZ() : l.getBlockZ();

		World w = l.getWorld();

		for (int x = minX; x <= maxX; x++) {
			for (int z = minZ; z <= maxZ; z++) {
				for (int y = minY; y <= maxY; y++) {
					blocks.add(w.getBlockAt(x, y, z));
				}
			}
		}
		return blocks;
	}

}
