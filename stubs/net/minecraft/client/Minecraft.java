// Stand-in for Minecraft's own class (the host is not rebuilt): only what the mod reads.
package net.minecraft.client;

import net.minecraft.src.EntityPlayer;
import net.minecraft.src.World;

public class Minecraft {

	public EntityPlayer thePlayer;
	public World theWorld;
}
