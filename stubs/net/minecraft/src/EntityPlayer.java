// Stand-in for Minecraft's own class (the host is not rebuilt): only what the mod reads.
package net.minecraft.src;

public class EntityPlayer {

	public double posX, posY, posZ;
	public float rotationYaw;
}
