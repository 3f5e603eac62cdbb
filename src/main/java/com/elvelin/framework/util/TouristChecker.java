package com.elvelin.framework.util;

/**
 * Whether the app runs as the tourist: no seller has logged in, or the stored seller is the
 * tourist account "10" that the start screen saves on a fresh install.
 */
public class TouristChecker {

    public static final String TOURIST_SELLER_ID = "10";

    public static boolean isTourist() {
        String sellerId = PrefsManager.getInstance().getPreferences().getString("euserId", "");
        return CountFormatUtils.parseCount(sellerId) == 0 || TOURIST_SELLER_ID.equals(sellerId.trim());
    }
}
