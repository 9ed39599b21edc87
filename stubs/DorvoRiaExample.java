// Plays Minecraft's part: builds a small stand-in world, starts the mod on it, presses the
// material key and writes the map of the current zoom as a PNG to the path given first.
import java.io.File;

import javax.imageio.ImageIO;

import dorvoria.DorvoRia;
import dorvoria.DorvoRiaCalculator;
import dorvoria.DorvoRiaMod;
import dorvoria.Vein;
import net.minecraft.client.Minecraft;
import net.minecraft.src.EntityPlayer;
import net.minecraft.src.World;

public class DorvoRiaExample {

	public static void main(String[] args) throws Exception {
		World world = new World();
		for (int x = -16; x <= 16; x++)
			for (int z = -16; z <= 16; z++)
				for (int y = 50; y < 64; y++)
					world.setBlockAndMetadata(x, y, z, y == 63 ? 2 : 1, 0);
		// Iron and diamond ores, a lava pocket and a pond
		world.setBlockAndMetadata(2, 58, 1, 15, 0);
		world.setBlockAndMetadata(3, 58, 1, 15, 0);
		world.setBlockAndMetadata(-4, 56, -2, 15, 0);
		world.setBlockAndMetadata(1, 55, -5, 56, 0);
		world.setBlockAndMetadata(3, 62, -3, 11, 0);
		world.setBlockAndMetadata(4, 62, -3, 11, 0);
		world.setBlockAndMetadata(3, 62, -2, 11, 0);
		world.setBlockAndMetadata(-3, 63, 3, 9, 0);
		world.setBlockAndMetadata(-2, 63, 3, 9, 0);

		Minecraft game = new Minecraft();
		game.theWorld = world;
		game.thePlayer = new EntityPlayer();
		game.thePlayer.posX = 0.5;
		game.thePlayer.posY = 64;
		game.thePlayer.posZ = 0.5;

		DorvoRiaMod mod = new DorvoRiaMod();
		DorvoRia detector = mod.getDetector();
		mod.onTickInGame(game);
		mod.keyboardEvent(DorvoRia.KEY_MATERIAL.getKeyCode());
		mod.onTickInGame(game);

		System.out.println("Material: " + detector.getCurrentMaterialName());
		for (Vein v : DorvoRiaCalculator.getInstance().getVeins().values())
			System.out.println(v.getLabel() + " at x " + v.getX() + ", z " + v.getZ() + ", depth " + v.getDepth());
		ImageIO.write(detector.getMapImage(detector.getZoom()), "png", new File(args[0]));
	}
}
