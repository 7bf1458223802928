// Stand-in for Minecraft's Screen.
package net.minecraft.client.gui.screens;

public class Screen {
    private Object focused;

    public Object getFocused() {
        return focused;
    }

    public void setFocused(Object focused) {
        this.focused = focused;
    }
}
