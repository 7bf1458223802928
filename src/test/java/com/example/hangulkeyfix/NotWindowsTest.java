package com.example.hangulkeyfix;

import example.Example;
import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;

/**
 * Runs without Windows.install, so os.name is still the real host's.
 */
class NotWindowsTest {

    @Test
    void registersNoTickListener() throws Exception {
        Example.startClientEntrypoints();
        // A listener would load kernel32, which this machine lacks, and throw.
        Example.tick(new Minecraft(), "editbox");
    }
}
