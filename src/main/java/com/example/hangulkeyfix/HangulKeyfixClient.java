package com.example.hangulkeyfix;

import com.example.hangulkeyfix.win.Imm32;
import com.sun.jna.Pointer;
import com.sun.jna.platform.win32.Kernel32;
import com.sun.jna.platform.win32.User32;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.ptr.IntByReference;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.ContainerEventHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client-side mod that detaches the game window's IME whenever no EditBox has focus and reattaches
 * it when one does. It does nothing outside Windows.
 */
public class HangulKeyfixClient implements ClientModInitializer {

    public static final Logger LOGGER = LoggerFactory.getLogger("hangulkeyfix");

    /**
     * An os.name property that is missing counts as non-Windows, so no native library is loaded
     * there.
     */
    private static final boolean IS_WINDOWS =
            System.getProperty("os.name", "").toLowerCase().contains("win");

    // 게임 창 핸들 - 초기화 코드에서 한 번 받고 유지
    private WinDef.HWND hWnd;
    // 원래 IME 컨텍스트 (시작 시점에 저장) 나중에 다시 붙일 때 사용
    private Pointer defaultImeContext;

    private boolean initialized = false;
    /**
     * This starts false, matching the window's state at startup, so the first tick without a text
     * box detaches the IME and the first enable call is a no-op.
     */
    private boolean imeCurrentlyDisabled = false;

    @Override
    public void onInitializeClient() {
        if(!IS_WINDOWS){
            LOGGER.info("Hangul Key Fix: Windows가 아니어서 이 모드는 아무 것도 하지 않습니다.");
            return;
        }

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if(client == null){
                return;
            }

            // 1) 최초 1회 : 자기 창 핸들 얻어오기 + 원래 컨텍스트 보관
            if (!initialized) {
               // Runs every tick until a visible window owned by this process exists. Until then
               // the tick ends before any IME call, so hWnd is never used while null.
               WinDef.HWND found = findOwnVisibleWindow();
               if(found == null) {
                   return; // 창 없음 조금 기다리기
               }

                hWnd = found;
               // 원래 IME 컨텍스트 얻어서 보존
              defaultImeContext = Imm32.INSTANCE.ImmGetContext(hWnd);
              // 우리가 사용 끝났으니 give-back (다시 붙일 때 대비해 핸들만 저장)
              Imm32.INSTANCE.ImmReleaseContext(hWnd, defaultImeContext);

              // Set only after hWnd and the saved context are both assigned, so this block runs
              // exactly once.
              initialized = true;
              LOGGER.info("Hangul Key Fix 초기화 완료 (HWND 확보)");
            }

            // 2) 현재 포커스가 텍스트 입력 쪽인지 매 틱마다 확인
            boolean isTextFieldFocused = false;

            if (client.screen != null) {
                Object focused = client.screen.getFocused();
                while (focused instanceof ContainerEventHandler container) {
                    focused = container.getFocused();
                }

                // Only EditBox, at the end of the focus path, counts as text input. Any other
                // focused widget, or no screen at all, detaches the IME.
                if (focused instanceof EditBox) {
                    isTextFieldFocused = true;
                }
            }

            if (isTextFieldFocused) {
                enableIme();
            } else {
                disableIme();
            }
        });
    }

    /**
     * 텍스트 입력 칸에 포커스가 없을 때 - IME 끔
     */
    private void disableIme() {
        // The flag guard makes each native call happen only on a state change, not on every tick.
        if (imeCurrentlyDisabled) {
            return; // 이미 꺼져 있으면 패스
        }
        // null 컨텍스트 부여해서 IME 분리
        Imm32.INSTANCE.ImmAssociateContext(hWnd, Pointer.NULL);
        imeCurrentlyDisabled = true;
    }

    /**
     * 텍스트 입력 칸에 포커스가 있을 때 - IME 원복
     */
    private void enableIme() {
        if (!imeCurrentlyDisabled){
            return; // 이미 켜져 있으면 패스
        }
        // 저장해 둔 원래 IME 컨텍스트를 다시 붙임
        Imm32.INSTANCE.ImmAssociateContext(hWnd, defaultImeContext);
        imeCurrentlyDisabled = false;
    }

    /**
     * 현재 프로세스 PID가 가진 '보이는 최상위 창' 하나 찾기
     * EnumWindows 로 창을 순회하며 찾음
     */
    private WinDef.HWND findOwnVisibleWindow(){
        final int currentPid = Kernel32.INSTANCE.GetCurrentProcessId();
        final WinDef.HWND[] resultHolder = new WinDef.HWND[1];

        // The callback returns false to stop enumeration at the first match. If several windows
        // qualify, whichever is enumerated first wins.
        User32.INSTANCE.EnumWindows((hWnd, lParam) -> {
            IntByReference pidRef = new IntByReference();
            User32.INSTANCE.GetWindowThreadProcessId(hWnd, pidRef);

            boolean isOwnPid = pidRef.getValue() == currentPid;
            boolean isVisible = User32.INSTANCE.IsWindowVisible(hWnd);
            if (isOwnPid && isVisible) {
                resultHolder[0] = hWnd;
                return false; // 찾았으니 enumeration 중단
            }
            return true; // 계속 찾기
        }, null);

        // Returns null when no window matched, which the caller treats as "try again next tick".
        return resultHolder[0];
    }
}
