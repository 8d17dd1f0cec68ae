// Stand-in for the game server's API: a few materials under their names of API 1.13 and later.
package org.bukkit;

public enum Material {
	AIR(false), STONE(true), COBBLESTONE(true), DIRT(true), GRASS_BLOCK(true), SAND(true), GRAVEL(true),
	COAL_ORE(true), IRON_ORE(true), GOLD_ORE(true), DIAMOND_ORE(true), LADDER(false), GOLDEN_AXE(false);

	private final boolean solid;

	Material(boolean solid) {
		this.solid = solid;
	}

	public boolean isSolid() {
		return solid;
	}
}
