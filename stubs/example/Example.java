// Example host: Fabric Loader's part and the game's, on the Windows stand-in with the argument windows.
package example;

import com.example.hangulkeyfix.win.Imm32;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.jna.platform.win32.WinDef.HWND;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Scanner;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.screens.Screen;
import windows.Windows;

public class Example {

    public static void main(String[] args) throws Exception {
        HWND game = null;
        if (args.length > 0 && args[0].equals("windows")) {
            Windows.install();
            game = Windows.openWindow((int) ProcessHandle.current().pid(), true);
        }
        startClientEntrypoints();
        Minecraft client = new Minecraft();
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            String line = in.nextLine();
            tick(client, line);
            if (game != null) {
                line += Imm32.INSTANCE.ImmGetContext(game) == null ? " detached" : " attached";
            }
            System.out.println(line);
        }
    }

    public static void startClientEntrypoints() throws Exception {
        // Each client entrypoint is read as a plain class name and built through its no-argument
        // constructor; Fabric Loader also accepts object and member-reference entrypoints, which
        // getAsString rejects here.
        try (Reader json = new InputStreamReader(Example.class.getResourceAsStream("/fabric.mod.json"))) {
            for (JsonElement name : JsonParser.parseReader(json).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance())
                        .onInitializeClient();
            }
        }
    }

    /**
     * Focus is set straight from the text and END_CLIENT_TICK fires once per call, whereas the
     * game sets focus from input and fires the event at the end of each of its own ticks.
     */
    public static void tick(Minecraft client, String focus) {
        client.screen = focus.equals("none") ? null : new Screen();
        if (client.screen != null) {
            Object widget = focus.endsWith("editbox") ? new EditBox() : new Object();
            client.screen.setFocused(focus.startsWith("list ") ? (ContainerEventHandler) () -> widget : widget);
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }
}
