package com.elvelin.framework.guide;

import com.elvelin.framework.util.PrefsManager;

/** Whether the seller has closed the novice guides (the popups over the screens' buttons). */
public class GuideUtil {

    public static boolean isGuideClosed() {
        return PrefsManager.getInstance().getPreferences().getBoolean("guide_closed", false);
    }
}
