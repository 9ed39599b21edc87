/*
 * Reads the player's block position and facing and the world's blocks; every call dereferences
 * DorvoRia.game, so DorvoRiaMod sets it before each tick's work.
 */
package dorvoria;

/**
 * Reads the game handed to DorvoRia.game. The mod takes Z as the altitude and Y as the second
 * horizontal axis, so yCoord is Minecraft's Z and zCoord Minecraft's Y.
 */
public class DorvoRia2MinecraftProxy {

	public static int xCoord() {
		// Math.floor before the cast so a position of -0.5 gives block -1; a plain cast would give
		// 0.
		return (int) Math.floor(DorvoRia.game.thePlayer.posX);
	}

	public static int yCoord() {
		return (int) Math.floor(DorvoRia.game.thePlayer.posZ);
	}

	public static int zCoord() {
		return (int) Math.floor(DorvoRia.game.thePlayer.posY);
	}

	public static float yaw() {
		return DorvoRia.game.thePlayer.rotationYaw;
	}

	public static int getMaterial(int x, int alt, int z) {
		return DorvoRia.game.theWorld.getBlockId(x, alt, z);
	}

	public static int getMaterialSubType(int x, int alt, int z) {
		return DorvoRia.game.theWorld.getBlockMetadata(x, alt, z);
	}

	public static int getFloor(int x, int z) {
		return DorvoRia.game.theWorld.getHeightValue(x, z);
	}
}
