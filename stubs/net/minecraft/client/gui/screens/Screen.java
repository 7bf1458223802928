// Stand-in for Minecraft's Screen: only the widget that has focus, null when none has.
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
