/*
 * Each value carries the text shown for it; fromText goes from text back to a constant, and the
 * helpers convert booleans, scan sizes and the renderer's size flag.
 */
package dorvoria;

public enum EnumOptionValue {
	ON("On"), OFF("Off"),
	HORIZONTAL("Horizontal"), VERTICAL("Vertical"),
	TOP_LEFT("Top Left"), TOP_RIGHT("Top Right"), BOTTOM_LEFT("Bottom Left"), BOTTOM_RIGHT("Bottom Right"),
	SCAN_8("8"), SCAN_16("16"), SCAN_32("32"),
	NORMAL("Normal"), BIGGER("Bigger");

	private String text;

	EnumOptionValue(String text) {
		this.text = text;
	}

	public String text() {
		return text;
	}

	public static EnumOptionValue fromText(String text) {
		for (EnumOptionValue value : values())
			if (value.text.equals(text))
				return value;
		// Null for any text no constant has, e.g. "64" as a scan size.
		return null;
	}

	public static EnumOptionValue bool(boolean value) {
		return value ? ON : OFF;
	}

	public static boolean bool(EnumOptionValue value) {
		return value == ON;
	}

	public static EnumOptionValue ScanSize2Enum(DorvoRia detector) {
		return fromText(String.valueOf(detector.getScanSize()));
	}

	public static int Enum2ScanSize(EnumOptionValue value) {
		// Only the SCAN_ constants have numeric text; for any other value parseInt throws.
		return Integer.parseInt(value.text);
	}

	public static EnumOptionValue Bigger2Enum() {
		return DorvoRiaRenderer.getInstance().isBigger() ? BIGGER : NORMAL;
	}

	public static boolean Enum2Bigger(EnumOptionValue value) {
		return value == BIGGER;
	}
}
