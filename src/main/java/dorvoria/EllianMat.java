/*
 * Both values are set once by the constructor and only read back.
 */
package dorvoria;

/**
 * A block id and its sub type, as read from the world.
 */
public class EllianMat {

	private int mat;
	private int subMat;

	public EllianMat(int mat, int subMat) {
		this.mat = mat;
		this.subMat = subMat;
	}

	public int getMat() {
		return mat;
	}

	public int getSubMat() {
		return subMat;
	}
}
