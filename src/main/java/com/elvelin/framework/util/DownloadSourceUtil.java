package com.elvelin.framework.util;

/** Where this copy of the app was downloaded from: its channel, sent on login and registration. */
public class DownloadSourceUtil {

    public static String getDownloadSource() {
        return AppInstallChecker.getChannel();
    }

    public static String getRegisterType() {
        return getDownloadSource();
    }
}
