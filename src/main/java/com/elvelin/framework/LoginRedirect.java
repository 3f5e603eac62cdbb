package com.elvelin.framework;

import android.content.Context;
import android.content.Intent;

import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.ShopSession;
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

    public static void redirectToLogin(Context context, boolean clearTask) {
        logout(context, clearTask);
    }

    /** Forgets the signed-in seller (his login, profile and shop) and goes back to the login screen. */
    public static void logout(Context context, boolean clearTask) {
        PrefsManager.getInstance().getPreferences().edit().remove("userid").remove("epwd")
                .remove("euserId").remove("seller_id").apply();
        UserUtils.saveUser(null);
        ShopSession.clearShop();
        redirect(context, clearTask);
    }
}
