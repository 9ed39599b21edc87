package dorvoria;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Holds the scan settings, the selected material and the player position from the last move check,
 * and keeps one map image per zoom level.
 */
public class DorvoRia {

	private int scanSize = 8;
	private float direction = 0;

	public static net.minecraft.client.Minecraft game = null;
	
	private boolean directionChanged = false;
	private boolean hidden = false;
	private boolean isFiltered = true;

	private boolean isVertical = false;
	private int lastX = 0;

	private int lastY = 0;
	private int lastZ = 0;

	private java.awt.image.BufferedImage[] map = new java.awt.image.BufferedImage[4];
	private String material = String.valueOf(DorvoRiaConfiguration.MAT_IRON);
	
	/**
	 * Keys are a block id ("56") or an id with its sub type ("56:2").
	 */
	public static java.util.TreeMap<String, Integer> blockColors = new java.util.TreeMap<String, Integer>();
	
	public static int getBlockColor(int mat, int subType) {
		return getBlockColor(mat + ":" + subType);
	}
	
	/**
	 * Tries the exact key, then the part before ':' ("56:2" falls back to "56"), and otherwise
	 * returns COLOR_TRANSPARENT. An id that starts with ':' gets no fallback.
	 */
	public static int getBlockColor(String blockID) {
		if(blockColors.containsKey(blockID)) 
			return blockColors.get(blockID);
		
		// Colors not found for current sub type, fallback using block type only
		if(blockID.indexOf(":") > 0)
			blockID = blockID.substring(0, blockID.indexOf(":"));

		if(blockColors.containsKey(blockID))
			return blockColors.get(blockID);
		
		return DorvoRiaConfiguration.COLOR_TRANSPARENT;
	}


	private HashMap<String, Material> materials = new HashMap<String, Material>();

	private float oldDir = 0;
	private int zoom = 1;

	public static KeyInput KEY_MENU = new KeyInput("Menu Key", 47, 47); 
	public static KeyInput KEY_ZOOM = new KeyInput("Zoom Key", 48, 48); 
	public static KeyInput KEY_DIRECTION = new KeyInput("Direction Key", 35, 35); 
	public static KeyInput KEY_MATERIAL = new KeyInput("Material Key", 49, 49); 
	
	public static final KeyInput[] KEYS = new KeyInput[] { KEY_MENU, KEY_ZOOM, KEY_DIRECTION, KEY_MATERIAL };
	
	/**
	 * Moves the selection to the next enabled material after the current one, wrapping round to
	 * the first enabled one. The order is HashMap iteration order, not insertion order.
	 */
	public void changeMaterial() {

		Set<String> sets = materials.keySet();

		Iterator<String> iter = sets.iterator();
		
		whileLoop: while (iter.hasNext()) {
			String curMatKey = iter.next();
			if (curMatKey.equals(getCurrentMaterialId())) {
				boolean hasEnableNotFound = true;
				while (iter.hasNext()) {

					String key = iter.next();
					Material mat = materials.get(key);
					if (mat.isEnable()) {
						hasEnableNotFound = false;
						setMaterial(key);
						break;
					}
				}

				// Can be enable but at the end of list
				if (hasEnableNotFound) {
					iter = sets.iterator();
					while (iter.hasNext()) {

						String key = iter.next();
						Material mat = materials.get(key);
						if (mat.isEnable()) {
							setMaterial(key);
							continue whileLoop;
						}
					}

				}

			}
		}
	}

	/**
	 * One image per zoom level 0..3, with side size * 2^zoom to match the calculator's scanSize *
	 * multi grid. For example, size 8 gives 8, 16, 32 and 64.
	 */
	public void buildMapImages(int size) {
		map[0] = new java.awt.image.BufferedImage(size, size, java.awt.image.BufferedImage.TYPE_INT_ARGB);
		map[1] = new java.awt.image.BufferedImage(size * 2, size * 2, java.awt.image.BufferedImage.TYPE_INT_ARGB);
		map[2] = new java.awt.image.BufferedImage(size * 4, size * 4, java.awt.image.BufferedImage.TYPE_INT_ARGB);
		map[3] = new java.awt.image.BufferedImage(size * 8, size * 8, java.awt.image.BufferedImage.TYPE_INT_ARGB);
	}

	public String getCurrentMaterialId() {
		return material;
	}

	/**
	 * Puts the Diamond and Iron defaults back when the map is null or empty, and re-points the
	 * selection to the first key when the current id is missing.
	 */
	public String getCurrentMaterialName() {

		if (materials == null) {
			materials = new HashMap<String, Material>();

			Material material = new Material("Diamond", true, DorvoRiaConfiguration.MAT_DIAMOND, (byte) 0);
			materials.put(String.valueOf(DorvoRiaConfiguration.MAT_DIAMOND), material);
			material = new Material("Iron", true, DorvoRiaConfiguration.MAT_IRON, (byte) 0);
			materials.put(String.valueOf(DorvoRiaConfiguration.MAT_IRON), material);

		}
		if (materials.containsKey(getCurrentMaterialId())) {

			if (materials.get(getCurrentMaterialId()) == null) {
				materials.remove(getCurrentMaterialId());
				setMaterial((String) materials.keySet().toArray()[0]);
			}

			return materials.get(getCurrentMaterialId()).getName();
		} else {
			if (materials.keySet().size() == 0) {
				Material material = new Material("Diamond", true, DorvoRiaConfiguration.MAT_DIAMOND, (byte) 0);
				materials.put(String.valueOf(DorvoRiaConfiguration.MAT_DIAMOND), material);
				material = new Material("Iron", true, DorvoRiaConfiguration.MAT_IRON, (byte) 0);
				materials.put(String.valueOf(DorvoRiaConfiguration.MAT_IRON), material);

			}
			// Here material is the String field, because the Material locals above are scoped to
			// their if blocks.
			material = materials.keySet().iterator().next();
			return materials.get(getCurrentMaterialId()).getName();
		}

	}

	public float getDirection() {
		return direction;
	}

	public int getLastX() {
		return lastX;
	}

	public int getLastY() {
		return lastY;
	}

	public int getLastZ() {
		return lastZ;
	}

	/**
	 * zoom must be 0..3, because only four images exist.
	 */
	public java.awt.image.BufferedImage getMapImage(int zoom) {
		return map[zoom];
	}

	public ArrayList<Material> getMaterials() {

		return new ArrayList<Material>(materials.values());
	}

	public EnumOptionValue getOption(EnumOption current)
	{
		switch(current)
		{
			case BIGGER:
				return EnumOptionValue.Bigger2Enum();
			
			case SCAN:
				return EnumOptionValue.ScanSize2Enum(this);
				
			case FILTERED:
				return EnumOptionValue.bool(isFiltered);
				
			case HIDDEN:
				return EnumOptionValue.bool(isHidden());
				
			case POSITION:
				return EnumOptionValue.valueOf(DorvoRiaRenderer.getInstance().getPosition());
				
			case VIEW:
			{
				if( isVertical )
					return EnumOptionValue.VERTICAL;
				else
					return EnumOptionValue.HORIZONTAL;
			}				
		}
		// Returned for any option the switch does not handle.
		return null;
	}
	
	public int getScanSize() {
		return scanSize;
	}

	public int getZoom() {
		return zoom;
	}

	/**
	 * Also stores the new position, so a second call with no movement returns false. The
	 * calculator treats lastZ as the altitude and lastY as a horizontal axis.
	 */
	public boolean hasPlayerMoved() {

		boolean hasMoved = false;
		if (lastX != DorvoRia2MinecraftProxy.xCoord() || lastY != DorvoRia2MinecraftProxy.yCoord() || lastZ != DorvoRia2MinecraftProxy.zCoord()) {

			lastX = DorvoRia2MinecraftProxy.xCoord();
			lastY = DorvoRia2MinecraftProxy.yCoord();
			lastZ = DorvoRia2MinecraftProxy.zCoord();

			hasMoved = true;

		}

		return hasMoved;
	}
	
	public boolean isDirectionChanged() {
		return directionChanged;
	}


	public boolean isFiltered() {
		return isFiltered;
	}

	public boolean isHidden() {
		return hidden;
	}

	public boolean isInMaterials(String id) {

		return materials.containsKey(id);

	}

	/**
	 * A current id with a sub type must match exactly. A bare id matches every sub type of that
	 * block.
	 */
	public boolean isSameHasCurrentMaterial(int matID, int subMatID) {
		boolean isSame = false;

		// Check for sub type
		if (getCurrentMaterialId().indexOf(":") > 0) {
			if (getCurrentMaterialId().equals(matID + ":" + subMatID)) {
				isSame = true;
			}
		} else {
			if (getCurrentMaterialId().equals("" + matID)) {
				isSame = true;
			}
		}

		return isSame;

	}

	public boolean isVertical() {
		return isVertical;
	}

	/**
	 * Turns by the negated change in yaw() and keeps direction in [0, 360). For example,
	 * direction 10 with oldDir 0 and yaw 30 gives -20, which becomes 340.
	 */
	public void refreshDirection() {

		if (oldDir != DorvoRia2MinecraftProxy.yaw()) {

			direction += oldDir - DorvoRia2MinecraftProxy.yaw();
			oldDir = DorvoRia2MinecraftProxy.yaw();

			if (direction >= 360) {
				while (direction >= 360)
					direction -= 360;
			}

			if (direction < 0) {
				while (direction < 0)
					direction += 360;
			}
			
			DorvoRiaRenderer.getInstance().setDirection(direction);
			directionChanged = true;

		}

	}

	public void saveKeys() {
		DorvoRiaConfiguration.writeCurrentConf(this);
	}

	/**
	 * Replaces the whole material map. Colors are stored under the full id and written once at the
	 * end, only if one differs from its looked-up color.
	 */
	public void saveMaterials(List<Material> mats) {
		materials.clear();
		
		boolean hasColorChanged = false;
		for (Material mat : mats) {				
			materials.put(mat.getId(), mat);				
			DorvoRiaConfiguration.writeMaterials(this);
			
			// getBlockColor falls back to the base id, so a sub-type color equal to its base color
			// is not stored.
			if (mat.getColor() != getBlockColor(mat.getId()))
			{
				if(mat.getSubType() == 0)
					DorvoRia.blockColors.put(mat.getId(), mat.getColor());
				else
					DorvoRia.blockColors.put(mat.getId(), mat.getColor());
				
				hasColorChanged = true;
			}
				
		}
		
		if( hasColorChanged )
			DorvoRiaConfiguration.writeCurrentColors(this);
	}

	public void saveOptions() {
		DorvoRiaConfiguration.writeCurrentConf(this);
	}

	public void setDirection(float direction) {
		this.direction = direction;
	}


	public void setFiltered(boolean isFiltered) {
		this.isFiltered = isFiltered;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public void setMaterial(String material) {
		this.material = material;
	}

	public void setMaterials(HashMap<String, Material> materials) {
		this.materials = materials;
	}

	public void setOption(EnumOption option, EnumOptionValue optionValue)
	{
		switch(option)
		{
			case BIGGER:
				// Bigger
				DorvoRiaRenderer.getInstance().setBigger(EnumOptionValue.Enum2Bigger(optionValue));
				break;
			
			case SCAN:
			{
				// Scan Size
				setScanSize(EnumOptionValue.Enum2ScanSize(optionValue));
				break;
			}
				
			case FILTERED:
				setFiltered(EnumOptionValue.bool(optionValue));
				break;
				
			case HIDDEN:
				setHidden(EnumOptionValue.bool(optionValue));
				break;
				
			case POSITION:
				//HUD Position
				DorvoRiaRenderer.getInstance().updatePosition(optionValue.text());
				break;
				
			case VIEW:
			{
				//HUD View
				if( optionValue.equals(EnumOptionValue.VERTICAL))
					isVertical = true;
				else
					isVertical = false;
				break;
			}
		}
	}

	/**
	 * Images are rebuilt only on a real size change, and rebuilding discards what was drawn.
	 */
	public void setScanSize(int size) {

		if (this.scanSize != size) {
			buildMapImages(size);
		}
		scanSize = size;
	}

	public void setVertical(boolean isVertical) {
		this.isVertical = isVertical;
	}

	public void setZoom(int zoom) {
		DorvoRiaRenderer.getInstance().setZoom(zoom);
		this.zoom = zoom;
	}

	/**
	 * ELLIAN_CONFIG overrides the config folder. Failures are printed, not thrown, so construction
	 * always completes.
	 */
	public DorvoRia() {

		try {

			if (System.getenv().containsKey("ELLIAN_CONFIG"))
				DorvoRiaConfiguration.CONFIG_FOLDER = System.getenv("ELLIAN_CONFIG");

			buildMapImages(scanSize);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
