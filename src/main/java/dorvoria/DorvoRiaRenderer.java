/*
 * Keeps the HUD's corner, size, facing and zoom as fields; the detector's refreshDirection stores
 * the facing here and EnumOptionValue.Bigger2Enum reads the size.
 */
package dorvoria;

/**
 * Lazily created single instance holding the HUD's settings. Drawing the map on Minecraft's screen
 * is the host's rendering and is not written here.
 */
public class DorvoRiaRenderer {

	private static DorvoRiaRenderer renderer = null;

	public static DorvoRiaRenderer getInstance() {
		if (renderer == null) {
			renderer = new DorvoRiaRenderer();
		}
		return renderer;
	}

	/**
	 * Holds the constant's name, e.g. "TOP_RIGHT", not its display text.
	 */
	private String position = EnumOptionValue.TOP_RIGHT.name();
	private boolean bigger = false;
	private float direction = 0;
	private int zoom = 1;

	public String getPosition() {
		return position;
	}

	/**
	 * Takes the display text of a corner and keeps its name.
	 */
	public void updatePosition(String text) {
		// An unknown text gives null from fromText, so name() throws a NullPointerException and
		// the old position stays.
		position = EnumOptionValue.fromText(text).name();
	}

	public boolean isBigger() {
		return bigger;
	}

	public void setBigger(boolean bigger) {
		this.bigger = bigger;
	}

	public float getDirection() {
		return direction;
	}

	public void setDirection(float direction) {
		this.direction = direction;
	}

	public void setZoom(int zoom) {
		this.zoom = zoom;
	}
}
