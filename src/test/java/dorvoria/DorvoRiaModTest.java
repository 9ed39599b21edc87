/*
 * Runs DorvoRiaMod on a World, Minecraft and player built here: setUp lays stone from altitude 40
 * to 63 for x and z from -12 to 12, stands the player at 0.5, 64, 0.5, points the configuration at
 * a fresh temporary folder and starts a new mod with the defaults. Tests place blocks, tick or
 * press keys and check map pixels and veins. Colors, keys and the game are static, so setUp and
 * tearDown reset them.
 */
package dorvoria;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.minecraft.client.Minecraft;
import net.minecraft.src.EntityPlayer;
import net.minecraft.src.World;

public class DorvoRiaModTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private World world = new World();
	private Minecraft game = new Minecraft();
	private DorvoRiaMod mod;
	private DorvoRia detector;

	@Before
	public void setUp() {
		// Cleared so colors saved by one test don't carry into the next; the new mod loads the
		// shipped ones again.
		DorvoRia.blockColors.clear();
		DorvoRiaConfiguration.CONFIG_FOLDER = folder.getRoot().getPath();
		// A stone ground up to altitude 63, the player standing on it at 0, 0
		for (int x = -12; x <= 12; x++)
			for (int z = -12; z <= 12; z++)
				for (int y = 40; y < 64; y++)
					world.setBlockAndMetadata(x, y, z, 1, 0);
		game.theWorld = world;
		game.thePlayer = new EntityPlayer();
		game.thePlayer.posX = 0.5;
		game.thePlayer.posY = 64;
		game.thePlayer.posZ = 0.5;
		mod = new DorvoRiaMod();
		detector = mod.getDetector();
	}

	@After
	public void tearDown() {
		DorvoRia.KEY_ZOOM.setKeyCode(48);
		DorvoRia.game = null;
	}

	// The horizontal map's pixel of block x, z at zoom 1: row x + 8, column 8 - z
	private int pixel(int x, int z) {
		// Block 2, 1 is column 8 - 1 = 7, row 2 + 8 = 10; block 0, 0 is the centre, 8, 8.
		return detector.getMapImage(1).getRGB(8 - z, x + 8);
	}

	private int drawn(String blockID) {
		return 0xFF000000 | DorvoRia.getBlockColor(blockID);
	}

	private Vein onlyVein() {
		HashMap<String, Vein> veins = DorvoRiaCalculator.getInstance().getVeins();
		assertEquals(1, veins.size());
		return veins.values().iterator().next();
	}

	@Test
	public void horizontalMapColoursTheDiscAndMarksOneVeinForNeighbouringOres() {
		// Two diamond ores side by side at altitude 58 make one vein labelled D, depth 58 - 64 =
		// -6.
		world.setBlockAndMetadata(2, 58, 1, 56, 0);
		world.setBlockAndMetadata(3, 58, 1, 56, 0);
		mod.onTickInGame(game);

		assertEquals(drawn("1"), pixel(0, 0));
		assertEquals(0, detector.getMapImage(1).getRGB(0, 0) >>> 24);
		Vein vein = onlyVein();
		assertEquals("D", vein.getLabel());
		assertEquals(-6, vein.getDepth());
	}

	@Test
	public void lavaAndWaterNearTheAltitudeTakeOverTheSurface() {
		// Lava at 62 and water at 61, one and two under the top stone at 63, replace stone on the
		// map; lava at 60, three under, does not.
		world.setBlockAndMetadata(2, 62, 1, 11, 0);
		world.setBlockAndMetadata(-2, 61, -1, 9, 0);
		world.setBlockAndMetadata(3, 60, 3, 11, 0);
		mod.onTickInGame(game);

		assertEquals(drawn("11"), pixel(2, 1));
		assertEquals(drawn("9"), pixel(-2, -1));
		assertEquals(drawn("1"), pixel(3, 3));
	}

	@Test
	public void filteredLeavesOutOresFurtherThanTheDistance() {
		// Diamond at 50 lies 14 under the player: filtered by default it gives no vein, and with
		// FILTERED off its depth is 50 - 64 = -14.
		world.setBlockAndMetadata(2, 50, 1, 56, 0);
		mod.onTickInGame(game);
		assertTrue(DorvoRiaCalculator.getInstance().getVeins().isEmpty());

		detector.setOption(EnumOption.FILTERED, EnumOptionValue.OFF);
		// Called directly since the player hasn't moved and a tick would not recalculate.
		DorvoRiaCalculator.getInstance().mapCalcDetector(detector);
		assertEquals(-14, onlyVein().getDepth());
	}

	@Test
	public void verticalViewIsTheSliceAlongTheFacing() {
		world.setBlockAndMetadata(0, 60, 3, 56, 0);
		world.setBlockAndMetadata(-3, 60, 0, 14, 0);
		detector.setOption(EnumOption.VIEW, EnumOptionValue.VERTICAL);
		mod.onTickInGame(game);
		// Row k is the altitude 56 + k; facing 0, column l is z = 8 - l
		assertEquals(drawn("56"), detector.getMapImage(1).getRGB(5, 4));
		assertEquals(drawn("1"), detector.getMapImage(1).getRGB(8, 7));
		assertEquals(0, detector.getMapImage(1).getRGB(8, 8) >>> 24);

		// Turned to 90 without moving: column l is x = 8 - l
		game.thePlayer.rotationYaw = -90;
		mod.onTickInGame(game);
		// A turn alone recalculates in the vertical view; block 14 at x -3 lands in column 8 -
		// (-3) = 11, row 4.
		assertEquals(drawn("14"), detector.getMapImage(1).getRGB(11, 4));
	}

	@Test
	public void blockColorsFallBackToTheBlockThenTransparent() {
		DorvoRia.blockColors.put("56:2", 0x111111);
		assertEquals(0x111111, DorvoRia.getBlockColor(56, 2));
		assertEquals((int) DorvoRia.blockColors.get("56"), DorvoRia.getBlockColor(56, 3));
		assertEquals(DorvoRiaConfiguration.COLOR_TRANSPARENT, DorvoRia.getBlockColor(200, 0));
	}

	@Test
	public void changeMaterialSkipsDisabledAndWrapsRound() {
		HashMap<String, Material> materials = new HashMap<String, Material>();
		for (int id : new int[] { 14, 15, 16 })
			materials.put(String.valueOf(id), new Material("M" + id, id != 15, id, (byte) 0));
		// Taken from the map's own key order, which changeMaterial follows; the middle key is then
		// made disabled, so stepping from the first skips to the third, then wraps.
		List<String> order = new ArrayList<String>(materials.keySet());
		materials.put(order.get(1), new Material("Off", false, Integer.parseInt(order.get(1)), (byte) 0));
		detector.setMaterials(materials);
		detector.setMaterial(order.get(0));

		detector.changeMaterial();
		assertEquals(order.get(2), detector.getCurrentMaterialId());
		detector.changeMaterial();
		assertEquals(order.get(0), detector.getCurrentMaterialId());

		detector.setMaterials(new HashMap<String, Material>());
		assertEquals("Diamond", detector.getCurrentMaterialName());
		assertEquals(2, detector.getMaterials().size());
	}

	@Test
	public void everyOptionGivesBackWhatWasSet() {
		// Indexed by ordinal, so it follows EnumOption's order: BIGGER, SCAN, FILTERED, HIDDEN,
		// POSITION, VIEW.
		EnumOptionValue[] values = { EnumOptionValue.BIGGER, EnumOptionValue.SCAN_16, EnumOptionValue.OFF,
				EnumOptionValue.ON, EnumOptionValue.BOTTOM_LEFT, EnumOptionValue.VERTICAL };
		for (EnumOption option : EnumOption.values()) {
			detector.setOption(option, values[option.ordinal()]);
			assertEquals(values[option.ordinal()], detector.getOption(option));
		}
		assertEquals(16, detector.getMapImage(0).getWidth());
		assertEquals(128, detector.getMapImage(3).getWidth());
	}

	@Test
	public void savedOptionsKeysMaterialsAndColorsAreReadBackByANewStart() {
		detector.setOption(EnumOption.SCAN, EnumOptionValue.SCAN_16);
		detector.setOption(EnumOption.FILTERED, EnumOptionValue.OFF);
		DorvoRia.KEY_ZOOM.setKeyCode(60);
		detector.saveOptions();
		detector.saveKeys();
		Material gold = new Material("Gold", true, 14, (byte) 0);
		gold.setColor(0x123456);
		detector.saveMaterials(Arrays.asList(gold));

		DorvoRia.blockColors.clear();
		DorvoRia.KEY_ZOOM.setKeyCode(48);
		DorvoRia loaded = new DorvoRiaMod().getDetector();
		assertEquals(16, loaded.getScanSize());
		assertFalse(loaded.isFiltered());
		assertEquals(60, DorvoRia.KEY_ZOOM.getKeyCode());
		assertEquals("Gold", loaded.getCurrentMaterialName());
		assertEquals(0x123456, loaded.getMaterials().get(0).getColor());
		assertEquals(0x123456, DorvoRia.getBlockColor("14"));
	}

	@Test
	public void anEmptyConfigFolderLeavesTheDefaults() {
		assertEquals(8, detector.getScanSize());
		assertEquals(48, DorvoRia.KEY_ZOOM.getKeyCode());
		assertEquals("Diamond", detector.getCurrentMaterialName());
		assertNotEquals(DorvoRiaConfiguration.COLOR_TRANSPARENT, DorvoRia.getBlockColor("1"));
	}

	@Test
	public void playerMovesOnceAndTheDirectionStaysInRange() {
		DorvoRia.game = game;
		// The first call counts as a move; moving to block x 1 is reported once and not again.
		assertTrue(detector.hasPlayerMoved());
		game.thePlayer.posX = 1.5;
		assertTrue(detector.hasPlayerMoved());
		assertFalse(detector.hasPlayerMoved());

		game.thePlayer.rotationYaw = 30;
		detector.refreshDirection();
		// The direction is the yaw negated and brought into 0 to 360: 30 gives 330, -400 gives 40.
		assertEquals(330, detector.getDirection(), 0);
		game.thePlayer.rotationYaw = -400;
		detector.refreshDirection();
		assertEquals(40, detector.getDirection(), 0);
		assertEquals(40, DorvoRiaRenderer.getInstance().getDirection(), 0);
	}

	@Test
	public void zoomKeyStepsRoundAndMaterialKeySwitchesTheMarkers() {
		world.setBlockAndMetadata(2, 58, 1, 15, 0);
		mod.onTickInGame(game);
		// Iron gives no vein while the default Diamond is selected; one material key press selects
		// Iron and recalculates.
		assertTrue(DorvoRiaCalculator.getInstance().getVeins().isEmpty());

		mod.keyboardEvent(DorvoRia.KEY_MATERIAL.getKeyCode());
		assertEquals("I", onlyVein().getLabel());

		int[] zooms = { 2, 3, 0, 1 };
		for (int zoom : zooms) {
			mod.keyboardEvent(DorvoRia.KEY_ZOOM.getKeyCode());
			assertEquals(zoom, detector.getZoom());
			// Presses go 2, 3, 0, 1 from zoom 1; the centre is 8 / 2 << zoom, e.g. 4 << 3 = 32 at
			// zoom 3.
			int center = detector.getScanSize() / 2 << zoom;
			assertEquals(drawn("1"), detector.getMapImage(zoom).getRGB(center, center));
		}
	}

	@Test
	public void tickRecalculatesOnlyWhenThePlayerMovedAndTheMapShows() {
		mod.onTickInGame(game);
		detector.getMapImage(1).setRGB(8, 8, 0);
		// Without a move a second tick doesn't redraw, so the blanked centre stays 0.
		mod.onTickInGame(game);
		assertEquals(0, pixel(0, 0));

		detector.setOption(EnumOption.HIDDEN, EnumOptionValue.ON);
		game.thePlayer.posX = 1.5;
		mod.onTickInGame(game);
		assertEquals(0, pixel(0, 0));

		// The move made while hidden is still pending, so the first tick after showing redraws the
		// map.
		detector.setOption(EnumOption.HIDDEN, EnumOptionValue.OFF);
		mod.onTickInGame(game);
		assertEquals(drawn("1"), pixel(1, 0));
	}
}
