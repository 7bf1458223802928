// Example host: does Fabric Loader's part, starting each client entrypoint that fabric.mod.json names,
// and the game's part, one client tick for each line of standard input.
package example;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;

public class Example {

    public static void main(String[] args) throws Exception {
        startClientEntrypoints();
        Minecraft client = new Minecraft();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            tick(client, line);
            System.out.println(line);
        }
    }

    public static void startClientEntrypoints() throws Exception {
        try (Reader json = new InputStreamReader(
                Example.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            for (JsonElement name : JsonParser.parseReader(json).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                Object entrypoint = Class.forName(name.getAsString()).getConstructor().newInstance();
                ((ClientModInitializer) entrypoint).onInitializeClient();
            }
        }
    }

    /** One client tick with focus on: none, no screen; screen, nothing; editbox, an EditBox; else another widget. */
    public static void tick(Minecraft client, String focus) {
        client.screen = focus.equals("none") ? null : new Screen();
        if (client.screen != null && !focus.equals("screen")) {
            client.screen.setFocused(focus.equals("editbox") ? new EditBox() : new Object());
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }
}
