// Stand-in for Windows: kernel32, user32 and imm32 are empty libraries whose calls JNA's
// InvocationMapper hands to this class.
package windows;

import com.example.hangulkeyfix.win.Imm32;
import com.sun.jna.InvocationMapper;
import com.sun.jna.Library;
import com.sun.jna.NativeLibrary;
import com.sun.jna.Pointer;
import com.sun.jna.platform.win32.Kernel32;
import com.sun.jna.platform.win32.User32;
import com.sun.jna.platform.win32.WinDef.HWND;
import com.sun.jna.platform.win32.WinUser.WNDENUMPROC;
import com.sun.jna.ptr.IntByReference;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Windows {
    private static final Map<HWND, Window> WINDOWS = new LinkedHashMap<>();
    private static final Map<HWND, Pointer> CONTEXTS = new LinkedHashMap<>();
    private static long lastHandle;

    private record Window(int processId, boolean visible) {
    }

    public static void install() throws Exception {
        String folder = Files.createTempDirectory("windows").toString();
        for (String name : List.of("kernel32", "user32", "imm32")) {
            new ProcessBuilder("cc", "-shared", "-x", "c", "/dev/null", "-o", folder + "/lib" + name + ".so")
                    .inheritIO().start().waitFor();
            NativeLibrary.addSearchPath(name, folder);
        }
        InvocationMapper mapper = (library, method) -> (proxy, called, args) -> answer(called.getName(), args);
        Field field = Library.Handler.class.getDeclaredField("invocationMapper");
        field.setAccessible(true);
        for (Object library : List.of(Kernel32.INSTANCE, User32.INSTANCE, Imm32.INSTANCE)) {
            field.set(Proxy.getInvocationHandler(library), mapper);
        }
        System.setProperty("os.name", "Windows 10");
    }

    public static HWND openWindow(int processId, boolean visible) {
        HWND hWnd = new HWND(new Pointer(++lastHandle));
        WINDOWS.put(hWnd, new Window(processId, visible));
        CONTEXTS.put(hWnd, new Pointer(++lastHandle));
        return hWnd;
    }

    private static Object answer(String function, Object[] args) {
        return switch (function) {
            case "GetCurrentProcessId" -> (int) ProcessHandle.current().pid();
            case "EnumWindows" ->
                WINDOWS.keySet().stream().allMatch(h -> ((WNDENUMPROC) args[0]).callback(h, (Pointer) args[1]));
            case "GetWindowThreadProcessId" -> {
                ((IntByReference) args[1]).setValue(WINDOWS.get(args[0]).processId());
                // Always yields thread id 1, whereas Windows returns the id of the thread that
                // created the window.
                yield 1;
            }
            // An unknown handle throws a NullPointerException here, where Windows returns false.
            case "IsWindowVisible" -> WINDOWS.get(args[0]).visible();
            case "ImmGetContext" -> CONTEXTS.get(args[0]);
            // Always succeeds, checking neither the window nor the context.
            case "ImmReleaseContext" -> true;
            case "ImmAssociateContext" -> CONTEXTS.put((HWND) args[0], (Pointer) args[1]);
            default -> throw new UnsupportedOperationException(function);
        };
    }
}
