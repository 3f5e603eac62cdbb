// Stand-in for the QQ connect SDK (sign-in and share), which no package registry serves: it lets the
// app's code run; there is no QQ sign-in here, so every sign-in reports an error to its listener.
package com.tencent.connect.common;

public final class Constants {
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int ACTIVITY_OK = -1;

    private Constants() {
    }
}
