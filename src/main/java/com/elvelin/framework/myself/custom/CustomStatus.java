package com.elvelin.framework.myself.custom;

/**
 * The switches of the seller's custom pages that developers turn on by hand: the business card's
 * debug panel and sample data, the modify screens' test mode. All are off in the app; the
 * business card screen tells whether it is showing.
 */
public final class CustomStatus {
    public static boolean bussinessCardShowing;
    public static boolean showDebug;
    public static boolean useDebugData;
    public static int debugDataType;
    public static boolean testMode;
    public static int testAction;
    public static boolean enabled;
    public static int mode;

    private CustomStatus() {
    }
}
