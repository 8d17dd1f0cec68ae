package me.Syvedor.APIUtils;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;

/**
 * Walks the region's blocks in BlocksAPI.getBlocks order, one block each set call.
 */
public class BlockGetter {
	
	private final List<Block> blocks;
	private int next;
	
	public BlockGetter(Location l1, Location l2) {
		blocks = BlocksAPI.getBlocks(l1, l2);
	}
	
	public boolean has() {
		return next < blocks.size();
	}
	
	public void set(List<String> with) {
		BlocksAPI.set(with, blocks.subList(next, ++next));
	}
}
