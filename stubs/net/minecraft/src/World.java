// Stand-in for Minecraft's own class (the host is not rebuilt): holds the blocks that were set, y
// being the altitude; a block never set is air (0).
package net.minecraft.src;

import java.util.HashMap;
import java.util.List;

public class World {

	private HashMap<List<Integer>, int[]> blocks = new HashMap<List<Integer>, int[]>();

	public void setBlockAndMetadata(int x, int y, int z, int id, int meta) {
		blocks.put(List.of(x, y, z), new int[] { id, meta });
	}

	public int getBlockId(int x, int y, int z) {
		return blocks.getOrDefault(List.of(x, y, z), new int[2])[0];
	}

	public int getBlockMetadata(int x, int y, int z) {
		return blocks.getOrDefault(List.of(x, y, z), new int[2])[1];
	}

	/**
	 * One above the highest non-air block of the column, 0 for an empty one.
	 */
	public int getHeightValue(int x, int z) {
		// Counts any non-air block; Minecraft's own height map skips blocks light passes through.
		for (int y = 255; y >= 0; y--)
			if (getBlockId(x, y, z) != 0)
				return y + 1;
		return 0;
	}
}
