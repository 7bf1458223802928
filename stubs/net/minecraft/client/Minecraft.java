// Stand-in for Minecraft's game client: only the open screen, null when none is open.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;

public class Minecraft {
    public Screen screen;
}
