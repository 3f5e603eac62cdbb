package com.elvelin.framework.shareearn.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elvelin.framework.shareearn.v2.CreateShareActivity;

import com.elvelin.framework.util.PrefsManager;

/**
 * Share-and-earn: whether the seller takes part (kept as "is_share_earn" by the login), and the
 * share of a goods.
 */
public final class ShareEarnUtils {
    private ShareEarnUtils() {
    }

    /** A goods with its coupon to share: the share screen loads it for the seller and makes its pictures. */
    public static void share(Context context, String sellerId, String weaponsId) {
        context.startActivity(new Intent(context, CreateShareActivity.class).putExtra("weapons_id", weaponsId));
    }

    /** The share of the goods a link or message named when it opened the share-earn screen. */
    public static void loadWeapon(Activity activity, String sellerId, String weaponsId) {
        share(activity, sellerId, weaponsId);
    }

    public static boolean isShareEarn() {
        return "1".equals(PrefsManager.getInstance().getPreferences().getString("is_share_earn", "0"));
    }
}
