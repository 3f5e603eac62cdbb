// Stand-in for the QQ connect SDK (sign-in and share), which no package registry serves: it lets the
// app's code run; there is no QQ sign-in here, so every sign-in reports an error to its listener.
package com.tencent.connect.share;

public final class QQShare {
    public static final int SHARE_TO_QQ_TYPE_DEFAULT = 1;

    private QQShare() {
    }
}
