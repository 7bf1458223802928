package com.example.hangulkeyfix.win;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.win32.StdCallLibrary;
import com.sun.jna.win32.W32APIOptions;

/**
 * JNA binding to imm32.dll using the stdcall convention.
 */
public interface Imm32 extends StdCallLibrary {
    /**
     * DEFAULT_OPTIONS picks the Unicode or ANSI type mapping from the system's default JNA
     * setting.
     */
    Imm32 INSTANCE = Native.load("imm32", Imm32.class, W32APIOptions.DEFAULT_OPTIONS);

    /**
     * 현재 창에 붙어있는 IME context를 가져옴
     */
    Pointer ImmGetContext(WinDef.HWND hWnd);

    /**
     * 위에서 ImmGetContext로 가져온 context를 반환
     * 여기서는 원래 IME 핸들 저장과 복원에 사용
     */
    boolean ImmReleaseContext(WinDef.HWND hWnd, Pointer hIMC);

    /**
     * 창에 IME context를 연결/해제
     * - ImmAssociateContext(hWnd, null) : IME 붙이지 마 =영문 강제
     * - ImmAssociateContext(hWnd, savedContext) : 원래 IME로 다시 붙여
     *
     * 반환값은 이전 context이며 여기서는 사용하지 않음
     */
    Pointer ImmAssociateContext(WinDef.HWND hWnd, Pointer hImc);
}
