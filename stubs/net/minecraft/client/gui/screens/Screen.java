// Stand-in for Minecraft's Screen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.events.ContainerEventHandler;

public class Screen implements ContainerEventHandler {
    private Object focused;

    public Object getFocused() {
        return focused;
    }

    /**
     * Stores any Object, where the game's Screen takes only a GuiEventListener.
     */
    public void setFocused(Object focused) {
        this.focused = focused;
    }
}
