/*
 * The constructor loads colors, then options and keys, then materials, colors first since
 * materials take their color when created. Each tick publishes the game, drops the calculator's
 * cache when the world object changes and recalculates only when needed; key presses recalculate
 * at once.
 */
package dorvoria;

import net.minecraft.client.Minecraft;
import net.minecraft.src.World;

/**
 * The class Minecraft's mod loader creates: it loads the saved configuration, then follows each
 * game tick and key press.
 */
public class DorvoRiaMod {

	private DorvoRia detector = new DorvoRia();
	/**
	 * The previous tick's world; null at first, so the first tick clears the cache.
	 */
	private World world = null;

	public DorvoRiaMod() {
		DorvoRiaConfiguration.readCurrentColors();
		DorvoRiaConfiguration.readCurrentConf(detector);
		DorvoRiaConfiguration.readMaterials(detector);
		// Puts the Diamond and Iron defaults in when no materials were saved
		detector.getCurrentMaterialName();
	}

	public DorvoRia getDetector() {
		return detector;
	}

	/**
	 * Recalculates the map when the player moved, or turned in the vertical view, the only one
	 * that uses the facing. Nothing is calculated while the HUD is hidden.
	 */
	public void onTickInGame(Minecraft game) {
		DorvoRia.game = game;
		if (world != game.theWorld)
			DorvoRiaCalculator.getInstance().clearCache();
		world = game.theWorld;

		// The facing before refreshing, compared below to detect a turn.
		float direction = detector.getDirection();
		detector.refreshDirection();

		// Returning before hasPlayerMoved leaves a move made while hidden to be seen once the map
		// shows again.
		if (detector.isHidden())
			return;
		if (detector.hasPlayerMoved() || (detector.isVertical() && direction != detector.getDirection()))
			DorvoRiaCalculator.getInstance().mapCalcDetector(detector);
	}

	/**
	 * The zoom key steps the zoom 0, 1, 2, 3 and back to 0; the material key selects the next
	 * material. Either recalculates the map.
	 */
	public void keyboardEvent(int keyCode) {
		if (keyCode == DorvoRia.KEY_ZOOM.getKeyCode())
			detector.setZoom((detector.getZoom() + 1) % 4);
		else if (keyCode == DorvoRia.KEY_MATERIAL.getKeyCode())
			detector.changeMaterial();
		else
			return;
		DorvoRiaCalculator.getInstance().mapCalcDetector(detector);
	}
}
