/*
 * Its id string from getId, e.g. "56" or "56:2", is the key used in materials.txt.
 */
package dorvoria;

/**
 * A material that can be selected for the vein markers. Its color starts as the block's color.
 */
public class Material {

	private String name;
	private boolean enable;
	private int id;
	private byte subType;
	private int color;

	public Material(String name, boolean enable, int id, byte subType) {
		this.name = name;
		this.enable = enable;
		this.id = id;
		this.subType = subType;
		// Read once here, so colors loaded later don't change an existing material; setColor
		// replaces it.
		this.color = DorvoRia.getBlockColor(id, subType);
	}

	public String getName() {
		return name;
	}

	public boolean isEnable() {
		return enable;
	}

	/**
	 * The block id alone for sub type 0, else "id:subType".
	 */
	public String getId() {
		if (subType == 0)
			return String.valueOf(id);
		return id + ":" + subType;
	}

	public byte getSubType() {
		return subType;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}
}
