/*
 * Answers questions about installed packages through the package manager of the application
 * context. isInstalled treats NameNotFoundException as not installed. The version getters read
 * this app's own PackageInfo and fall back to "" or 0 when it cannot be found. getChannel reads
 * one meta-data entry from this app's manifest. Several public methods only forward to isInstalled
 * or getVersionName.
 */
package com.elvelin.framework.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.selberix.asdsellerapk.MaisidiApplication;

/** This app's version and channel, and whether another app (WeChat, QQ, ...) is installed. */
public class AppInstallChecker {

    private static Context context() {
        return MaisidiApplication.getContext();
    }

    public static boolean isInstalled(String packageName) {
        try {
            // Flag 0 asks for no extra package data; the only thing that matters is whether the
            // lookup throws.
            context().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAppInstalled(String packageName) {
        return isInstalled(packageName);
    }

    private static PackageInfo ownPackage() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = ownPackage();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = ownPackage();
        // Casting the long version code to int keeps its low 32 bits, so a code of 42 comes back
        // as 42.
        return info == null ? 0 : (int) info.getLongVersionCode();
    }

    public static String getVersion() {
        return getVersionName();
    }

    public static String getApkVersion() {
        return getVersionName();
    }

    /** The key the update check sends: the installed version code. */
    public static String getKey() {
        return String.valueOf(getVersionCode());
    }

    /** The download channel named in the manifest's UMENG_CHANNEL meta-data; "" without one. */
    public static String getChannel() {
        try {
            ApplicationInfo info = context().getPackageManager().getApplicationInfo(context().getPackageName(),
                    PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data, so it is checked before
            // the lookup.
            Object channel = info.metaData == null ? null : info.metaData.get("UMENG_CHANNEL");
            // String.valueOf turns a channel that the manifest stores as a number, such as an
            // Integer, into text.
            return channel == null ? "" : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
