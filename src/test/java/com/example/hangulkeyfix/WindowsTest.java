/*
 * Runs the mod's client entrypoint against simulated Windows calls and checks, tick by tick, what
 * happens to the one visible window owned by this process. That window's input context is taken
 * away while focus is off an edit box. It comes back as the same pointer when an edit box gets
 * focus, whether directly or as the focused child of a container.
 */
package com.example.hangulkeyfix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.example.hangulkeyfix.win.Imm32;
import com.sun.jna.Pointer;
import com.sun.jna.platform.win32.WinDef.HWND;
import example.Example;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;
import windows.Windows;

class WindowsTest {

    static Pointer ime(HWND window) {
        return Imm32.INSTANCE.ImmGetContext(window);
    }

    @Test
    void detachesTheGameWindowsImeUnlessAnEditBoxHasFocus() throws Exception {
        Windows.install();
        int processId = (int) ProcessHandle.current().pid();
        // This window is visible but has a different process id, so its context must survive every
        // tick, as the last assertion checks.
        HWND other = Windows.openWindow(processId + 1, true);
        // This window belongs to this process but is hidden, so the mod must not treat it as the
        // game window.
        HWND hidden = Windows.openWindow(processId, false);
        Example.startClientEntrypoints();
        Minecraft client = new Minecraft();

        // No visible window of this process exists yet, so this tick must leave the hidden
        // window's context in place.
        Example.tick(client, "none");
        assertNotNull(ime(hidden));

        HWND game = Windows.openWindow(processId, true);
        Pointer gameIme = ime(game);
        Example.tick(client, "none");
        assertNull(ime(game));
        Example.tick(client, "editbox");
        assertEquals(gameIme, ime(game));
        Example.tick(client, "button");
        assertNull(ime(game));
        Example.tick(client, "list editbox");
        // A tick with a null client must not detach the context that the previous tick restored.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(null);
        assertEquals(gameIme, ime(game));
        assertNotNull(ime(other));
    }
}
