/*
 * Saves and loads state as java.util.Properties files. Reading a missing or broken file gives
 * empty properties, so callers keep their current values, and writing creates the folder first.
 * Colors merge the defaults packed beside the class with the saved file.
 */
package dorvoria;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Block ids, and the plain text files of CONFIG_FOLDER: keys and options, materials and block
 * colors. Failures are printed, not thrown.
 */
public class DorvoRiaConfiguration {

	public static final int MAT_WATER_STAT = 9;
	public static final int MAT_LAVA_STAT = 11;
	public static final int MAT_IRON = 15;
	public static final int MAT_DIAMOND = 56;

	/**
	 * A 24-bit color: a pixel given it gets no alpha and so stays transparent.
	 */
	public static final int COLOR_TRANSPARENT = 0xFF00FF;

	/**
	 * Not final; the test points it at a temporary folder. A relative path resolves against the
	 * working directory.
	 */
	public static String CONFIG_FOLDER = "config";

	private static final String CONF_FILE = "options.txt";
	private static final String MATERIALS_FILE = "materials.txt";
	// Also the name of the default colors shipped beside this class
	private static final String COLORS_FILE = "colors.txt";

	public static void writeCurrentConf(DorvoRia detector) {
		Properties props = new Properties();
		for (KeyInput key : DorvoRia.KEYS)
			props.setProperty(key.getName(), String.valueOf(key.getKeyCode()));
		for (EnumOption option : EnumOption.values())
			props.setProperty(option.name(), detector.getOption(option).name());
		write(CONF_FILE, props);
	}

	/**
	 * Only entries present in the file change anything; a non-numeric key code or an unknown
	 * option name throws here, outside read's catch.
	 */
	public static void readCurrentConf(DorvoRia detector) {
		Properties props = read(CONF_FILE);
		for (KeyInput key : DorvoRia.KEYS)
			if (props.containsKey(key.getName()))
				key.setKeyCode(Integer.parseInt(props.getProperty(key.getName())));
		for (EnumOption option : EnumOption.values())
			if (props.containsKey(option.name()))
				detector.setOption(option, EnumOptionValue.valueOf(props.getProperty(option.name())));
	}

	/**
	 * One line a material: its id ("56" or "56:2") = enable,name.
	 */
	public static void writeMaterials(DorvoRia detector) {
		Properties props = new Properties();
		for (Material mat : detector.getMaterials())
			props.setProperty(mat.getId(), mat.isEnable() + "," + mat.getName());
		write(MATERIALS_FILE, props);
	}

	public static void readMaterials(DorvoRia detector) {
		Properties props = read(MATERIALS_FILE);
		// Leaves the detector's materials untouched, so DorvoRiaMod can still fill in the Diamond
		// and Iron defaults.
		if (props.isEmpty())
			return;

		HashMap<String, Material> materials = new HashMap<String, Material>();
		for (String id : props.stringPropertyNames()) {
			// Split at the first comma only: "true,Gold, ore" gives enable true and the name
			// "Gold, ore".
			String[] value = props.getProperty(id).split(",", 2);
			// Appending ":0" supplies sub type 0 to a plain id: "56" becomes 56 and 0, while
			// "56:2" becomes "56:2:0" and the last part is unused.
			String[] ids = (id + ":0").split(":");
			// Material takes its color from the block colors when built, so readCurrentColors must
			// run first, as in DorvoRiaMod's constructor.
			materials.put(id, new Material(value[1], Boolean.parseBoolean(value[0]), Integer.parseInt(ids[0]), Byte.parseByte(ids[1])));
		}
		detector.setMaterials(materials);
	}

	/**
	 * One line a block: its id = its 24-bit color in hexadecimal.
	 */
	public static void writeCurrentColors(DorvoRia detector) {
		Properties props = new Properties();
		for (Map.Entry<String, Integer> color : DorvoRia.blockColors.entrySet())
			props.setProperty(color.getKey(), Integer.toHexString(color.getValue()));
		write(COLORS_FILE, props);
	}

	/**
	 * The shipped default colors, then the saved ones over them.
	 */
	public static void readCurrentColors() {
		Properties props = new Properties();
		try (InputStream in = DorvoRiaConfiguration.class.getResourceAsStream(COLORS_FILE)) {
			props.load(in);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Added after the defaults so a saved color replaces the shipped one for the same id.
		props.putAll(read(COLORS_FILE));
		for (String id : props.stringPropertyNames())
			DorvoRia.blockColors.put(id, Integer.parseInt(props.getProperty(id), 16));
	}

	private static Properties read(String file) {
		Properties props = new Properties();
		File f = new File(CONFIG_FOLDER, file);
		if (f.exists()) {
			try (InputStream in = new FileInputStream(f)) {
				props.load(in);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return props;
	}

	private static void write(String file, Properties props) {
		new File(CONFIG_FOLDER).mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(CONFIG_FOLDER, file))) {
			props.store(out, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
