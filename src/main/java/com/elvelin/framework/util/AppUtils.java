package com.elvelin.framework.util;

/** Whether another app is installed, as {@link AppInstallChecker#isInstalled(String)}. */
public class AppUtils {

    public static boolean isInstalled(String packageName) {
        return AppInstallChecker.isInstalled(packageName);
    }
}
