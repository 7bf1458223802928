package com.example.hangulkeyfix;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.Example;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;

class NotWindowsTest {

    @Test
    void logsItsLineAndRegistersNoTickListener() throws Exception {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        Example.startClientEntrypoints();
        assertTrue(log.toString(StandardCharsets.UTF_8).contains("Windows가 아니어서"));

        // A registered listener would load kernel32, which this machine has not: that would throw.
        assertDoesNotThrow(() -> Example.tick(new Minecraft(), "editbox"));
    }
}
