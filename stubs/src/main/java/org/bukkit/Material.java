// Stand-in for the game server's API: a few materials under their names of API 1.13 and later.
package org.bukkit;

import java.util.Arrays;

public enum Material {
	AIR(false), STONE(true), COBBLESTONE(true), DIRT(true), GRASS_BLOCK(true), SAND(true), GRAVEL(true),
	COAL_ORE(true), IRON_ORE(true), GOLD_ORE(true), DIAMOND_ORE(true), LADDER(false), GOLDEN_AXE(false);

	private final boolean solid;

	Material(boolean solid) {
		this.solid = solid;
	}

	/** The material of that name, or null. */
	public static Material getMaterial(String name) {
		return Arrays.stream(values()).filter(material -> material.name().equals(name)).findFirst().orElse(null);
	}

	public boolean isSolid() {
		return solid;
	}
}
