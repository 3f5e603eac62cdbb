package com.elvelin.framework;

import android.content.Context;
import android.content.Intent;

import com.selberix.asdsellerapk.wxapi.WXEntryActivity;

/**
 * Back to the login screen; with clearTask the screens behind it are closed.
 */
public final class LoginRedirect {
    private LoginRedirect() {
    }

    public static void redirect(Context context, boolean clearTask) {
        Intent intent = new Intent(context, WXEntryActivity.class);
        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }
}
