package dorvoria;

import java.util.HashMap;

/**
 * Lazily created single instance that turns the blocks around the player into map pixels and vein
 * markers.
 */
public class DorvoRiaCalculator {

	private static DorvoRiaCalculator calculator = null;

	public static DorvoRiaCalculator getInstance() {
		if (calculator == null) {
			calculator = new DorvoRiaCalculator();
		}
		return calculator;
	}

	private HashMap<String, Vein> veins = new HashMap<String, Vein>();
	private HashMap<Integer, HashMap<Integer, HashMap<Integer, EllianMat>>> matCache = new HashMap<Integer, HashMap<Integer, HashMap<Integer, EllianMat>>>();

	/**
	 * Scans altitudes from max(2, alt-3) up to min(floor, alt+3), exclusive. For example, alt 64
	 * with floor 70 gives 61..66. It returns the first lava, water or listed "id:sub" material
	 * color, or 0 when none is found.
	 */
	private int checkDangerousMat(DorvoRia detector, int alt, int floor, int i, int j, int m, int n) {
		int maxY = Math.min(floor, alt + 3);
		int rgb = 0;
		for (int deep = Math.max(2, alt - 3); deep < maxY; deep++) {
			EllianMat ellianMat = getMat(detector, i + m, deep, j - n);
			if (detector.isVertical()) {
				ellianMat = getMat(detector, j - n, i + m, deep);
			}

			if (ellianMat.getMat() == DorvoRiaConfiguration.MAT_LAVA_STAT) {
				rgb = DorvoRia.getBlockColor(String.valueOf(DorvoRiaConfiguration.MAT_LAVA_STAT));
				break;
			} else if (ellianMat.getMat() == DorvoRiaConfiguration.MAT_WATER_STAT) {
				rgb = DorvoRia.getBlockColor(String.valueOf(DorvoRiaConfiguration.MAT_WATER_STAT));
				break;
			} else if (detector.isInMaterials(ellianMat.getMat() + ":" + ellianMat.getSubMat())) {
				rgb = DorvoRia.getBlockColor(ellianMat.getMat(), ellianMat.getSubMat());
				break;
			}
		}
		return rgb;
	}

	public void clearCache() {
		matCache.clear();
	}

	/**
	 * Removes the eight neighbours of each vein so a cluster shows fewer markers. Keys are built
	 * as "x_z" and must match Vein.getKey.
	 */
	private synchronized void clearVeins(DorvoRia detector) {
		for (int i = 0; i < veins.size(); i++) {

			Vein v = (Vein) veins.values().toArray()[i];
			String key = "";

			key = "" + (v.getX() - 1) + "_" + (v.getZ() - 1);
			if (veins.containsKey(key))
				veins.remove(key);

			key = "" + (v.getX() + 0) + "_" + (v.getZ() - 1);
			if (veins.containsKey(key))
				veins.remove(key);

			key = "" + (v.getX() + 1) + "_" + (v.getZ() - 1);
			if (veins.containsKey(key))
				veins.remove(key);

			key = "" + (v.getX() - 1) + "_" + (v.getZ() + 0);
			if (veins.containsKey(key))
				veins.remove(key);

			key = "" + (v.getX() + 1) + "_" + (v.getZ() + 0);
			if (veins.containsKey(key))
				veins.remove(key);

			key = "" + (v.getX() - 1) + "_" + (v.getZ() + 1);
			if (veins.containsKey(key))
				veins.remove(key);

			key = "" + (v.getX() + 0) + "_" + (v.getZ() + 1);
			if (veins.containsKey(key))
				veins.remove(key);

			key = "" + (v.getX() + 1) + "_" + (v.getZ() + 1);
			if (veins.containsKey(key))
				veins.remove(key);

		}
	}

	/**
	 * Three-level cache X -> Y -> Z. Y is compared with lastZ because it is the altitude.
	 */
	private EllianMat getMat(DorvoRia detector, int X, int Y, int Z) {

		EllianMat result = null;

		// Special case when player moves
		boolean isPlayerClose = false;
		
		if (Math.abs(X - detector.getLastX()) < 2 && Math.abs(Y - detector.getLastZ()) < 2 && Math.abs(Z - detector.getLastY()) < 2) {
			isPlayerClose = true;

		}

		// Within one block of the player, the cell is always re-read, and the X slice is replaced,
		// dropping its other cached entries.
		if (!matCache.containsKey(X) || isPlayerClose) {
			result = new EllianMat(DorvoRia2MinecraftProxy.getMaterial(X, Y, Z), DorvoRia2MinecraftProxy.getMaterialSubType(X, Y, Z));

			HashMap<Integer, EllianMat> cMap = new HashMap<Integer, EllianMat>();
			cMap.put(Z, result);

			// matrice 3D coté B contient une matrice B avec Y, C
			HashMap<Integer, HashMap<Integer, EllianMat>> bMap = new HashMap<Integer, HashMap<Integer, EllianMat>>();
			bMap.put(Y, cMap);

			// matrice 3D coté A contient une matrice B avec X, B
			matCache.put(X, bMap);
		} else {

			HashMap<Integer, HashMap<Integer, EllianMat>> bMap = matCache.get(X);

			if (bMap.containsKey(Y)) {

				HashMap<Integer, EllianMat> cMap = bMap.get(Y);

				if (cMap.containsKey(Z)) {

					result = cMap.get(Z);
				} else {
					result = new EllianMat(DorvoRia2MinecraftProxy.getMaterial(X, Y, Z), DorvoRia2MinecraftProxy.getMaterialSubType(X, Y, Z));
					cMap.put(Z, result);
					bMap.put(Y, cMap);
					matCache.put(X, bMap);
				}

			} else {
				result = new EllianMat(DorvoRia2MinecraftProxy.getMaterial(X, Y, Z), DorvoRia2MinecraftProxy.getMaterialSubType(X, Y, Z));
				HashMap<Integer, EllianMat> cMap = new HashMap<Integer, EllianMat>();
				cMap.put(Z, result);
				bMap.put(Y, cMap);
				matCache.put(X, bMap);
			}

		}

		return result;

	}

	public HashMap<String, Vein> getVeins() {
		return veins;
	}

	private int distance = 10; 
	
	public void setDistance(int distance) {
		this.distance = distance;
	}
	
	/**
	 * Rebuilds veins and the image for the current zoom. The grid is scanSize * 2^zoom blocks
	 * square, at one block per pixel. For example, scanSize 8 at zoom 1 gives 16x16 with a center
	 * offset of 8.
	 */
	public void mapCalcDetector(DorvoRia detector) {

		veins.clear();
		int lastZoom = detector.getZoom();
		int multi = (int) Math.pow(2, lastZoom);

		int i = detector.getLastX();
		int j = detector.getLastY();
		int alt = detector.getLastZ();
		
		if( detector.isVertical() )
		{
			i = detector.getLastZ();
			j = detector.getLastX();
			alt = detector.getLastY();
		}
		
		if (!detector.isVertical()) {
			j += (detector.getScanSize() / 2) * multi;
		}

		i -= (detector.getScanSize() / 2) * multi;

		int rgb = 0;
		boolean trans = false;

		for (int k = 0; k < detector.getScanSize() * multi; k++) {
			for (int l = 0; l < detector.getScanSize() * multi; l++) {

				rgb = 0x737373;
				trans = false;

				double dist = Math.sqrt((((detector.getScanSize() / 2) * multi - k) * ((detector.getScanSize() / 2) * multi - k)) + (((detector.getScanSize() / 2) * multi - l) * ((detector.getScanSize() / 2) * multi - l)));
				// Only pixels inside the disc are drawn, with radius half*multi -
				// floor(sqrt(multi)). For example, 16 - 2 = 14 at scanSize 8, zoom 2.
				if (dist < (detector.getScanSize() / 2) * multi - (int) Math.sqrt(multi))
					trans = true;
					
				int floor = DorvoRia2MinecraftProxy.getFloor(i + k, j - l);
				if( detector.isVertical())
					floor = DorvoRia2MinecraftProxy.getFloor(i + k, j - l);

				
				if (trans) {

					EllianMat ellianMat = getMat(detector, i + k, alt - 1, j - l);

					// Draw current mat identification
					rgb = DorvoRia.getBlockColor(ellianMat.getMat(), ellianMat.getSubMat());
					
					// In vertical view, k walks the altitude (i starts from lastZ) and l walks a
					// horizontal line turned by the facing. At direction 0 this gives X = j and Y
					// = alt - (l - half).
					if( detector.isVertical())
					{
						// Projection vecteur direction sur pan
						int X = j + (int)Math.round((l - (detector.getScanSize() / 2) * multi) * Math.cos( (Math.PI / 2) + Math.toRadians(detector.getDirection())   ) );
						int Y = alt - (int)Math.round((l - (detector.getScanSize() / 2) * multi) * Math.sin( (Math.PI / 2) + Math.toRadians(detector.getDirection())   ) );
						ellianMat = getMat(detector, X, i + k, Y);
						rgb = DorvoRia.getBlockColor(ellianMat.getMat(), ellianMat.getSubMat());
					}

					// Trivial vein identification
					if (!detector.isVertical()) {

						int minL = 2;
						int maxL = floor;
						
						if( detector.isFiltered())
						{
							minL = Math.max(2, alt   - distance) ;
							maxL = Math.min(floor, alt   +distance);
						}
						
						
						// Takes the lowest matching layer. The vein depth is relative to alt, and
						// its label is the first letter of the material name.
						for (int deep = minL; deep < maxL; deep++) {

							ellianMat = getMat(detector, i + k, deep, j - l);

							if (detector.isSameHasCurrentMaterial(ellianMat.getMat(), ellianMat.getSubMat())) {

								String materialName = detector.getCurrentMaterialName();
								Vein v = new Vein(materialName.substring(0, 1), i + k, j - l, deep - alt);
								veins.put(v.getKey(), v);
								break;
							}
						}

						int dang = checkDangerousMat(detector, alt, floor, i, j, k, l);

						// Lava, water or a listed material seen near the player's altitude
						// overrides the surface color.
						if (dang != 0)
							rgb = dang;
					}
				}

				if (rgb != DorvoRiaConfiguration.COLOR_TRANSPARENT && rgb != 0 && trans) {

					int alpha = 255;

					if (alpha > 255)
						alpha = 255;
					if (alpha < 32)
						alpha = 32;

					// 255 * 0x01000000 overflows into the sign bit, giving exactly 0xFF000000. rgb
					// must fit in 24 bits.
					rgb = alpha * 0x01000000 + rgb;
				}

				// Undrawn pixels keep alpha 0 and so stay transparent. Column is l and row is k.
				detector.getMapImage(lastZoom).setRGB(l, k, rgb);
			}
		}
		
		// Runs after every vein of this pass has been collected.
		clearVeins(detector);

	}

}
