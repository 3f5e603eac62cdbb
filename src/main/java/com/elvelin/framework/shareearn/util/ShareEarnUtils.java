package com.elvelin.framework.shareearn.util;

import com.elvelin.framework.util.PrefsManager;

/**
 * Whether the seller takes part in share-and-earn (kept as "is_share_earn" by the login).
 */
public final class ShareEarnUtils {
    private ShareEarnUtils() {
    }

    public static boolean isShareEarn() {
        return "1".equals(PrefsManager.getInstance().getPreferences().getString("is_share_earn", "0"));
    }
}
