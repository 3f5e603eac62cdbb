package com.elvelin.framework.util;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

/** Tells the analytics service that the main screen started, and for which seller. */
public class StartupReporter {

    public static void report(Context context) {
        TCAgent.onEvent(context, "app_startup", AppInstallChecker.getVersionName());
    }

    public static void reportSeller(Context context, String sellerId) {
        TCAgent.onEvent(context, "app_startup_seller", sellerId);
    }
}
