/*
 * Built once and only read back; getKey joins x and z with an underscore, e.g. x 2 and z -1 give
 * "2_-1".
 */
package dorvoria;

/**
 * A marker on the map: the material's label at x, z and its depth relative to the player.
 */
public class Vein {

	private String label;
	private int x;
	private int z;
	private int depth;

	public Vein(String label, int x, int z, int depth) {
		this.label = label;
		this.x = x;
		this.z = z;
		this.depth = depth;
	}

	public String getKey() {
		return x + "_" + z;
	}

	public String getLabel() {
		return label;
	}

	public int getX() {
		return x;
	}

	public int getZ() {
		return z;
	}

	public int getDepth() {
		return depth;
	}
}
