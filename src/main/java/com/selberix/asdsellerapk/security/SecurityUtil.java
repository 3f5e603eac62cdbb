/*
 * Exposes native routines that check the app signature, sign a value of a given type and end the
 * app process. The native library is loaded when the class is first initialized.
 */
package com.selberix.asdsellerapk.security;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class SecurityUtil {
    // 校验签名
    public static native boolean verifySignature(@NonNull Context context);

    // 进行签名
    public static native String sign(@NonNull String signType, boolean isEncode);

    // 结束apk进程
    public static native void killAppProcess();

    static {
        try {
            // This static block runs once, at class initialization, before any of the native
            // methods can be called.
            System.loadLibrary("native-lib");
        }catch (UnsatisfiedLinkError e){
            e.getMessage();
            killAppProcess();
        }
    }

}
