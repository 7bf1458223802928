// Stand-in for Minecraft's ContainerEventHandler.
package net.minecraft.client.gui.components.events;

/**
 * Has only getFocused, returning Object; Minecraft's has more abstract methods and uses
 * GuiEventListener.
 */
public interface ContainerEventHandler {
    Object getFocused();
}
