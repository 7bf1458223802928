// Stand-in for Minecraft's EditBox, the text input widget.
package net.minecraft.client.gui.components;

public class EditBox {
}
