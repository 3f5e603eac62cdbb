/*
 * Posts one seller_set_infolog record from a background thread and returns the raw reply, or null
 * on any exception. The record carries the device model and brand, the stored screen size, the app
 * version and the network type. It also holds the current time, the stored seller ids and the page
 * passed in.
 */
package com.elvelin.framework.bounty.adapter;

import android.os.AsyncTask;
import android.os.Build;

import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.util.AppInstallChecker;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;

import org.json.JSONObject;

/**
 * Sends the seller's device log of a sign-in (sellerAction seller_set_infolog), the screen it
 * happened on as its page.
 */
public class TagUploadTask extends AsyncTask<String, Void, String> {
    @Override
    protected String doInBackground(String... params) {
        try {
            JSONObject json = new JSONObject();
            json.put("sellerAction", "seller_set_infolog");
            // Here the seller id is read as a string under "userid", unlike the bounty tasks,
            // which read an int under "seller_id".
            json.put("seller_id", PrefsManager.getInstance().getPreferences().getString("userid", ""));
            json.put("mobile_model", Build.MODEL);
            json.put("sreen_size", PrefsManager.getInstance().getPreferences().getString("phone_wh", ""));
            json.put("apk_version", AppInstallChecker.getVersionName());
            json.put("network_type", String.valueOf(NetworkUtil.getNetworkType()));
            // Epoch milliseconds from the device clock, taken when the task runs rather than when
            // it was created.
            json.put("logon_time", System.currentTimeMillis());
            json.put("up_seller_id", PrefsManager.getInstance().getPreferences().getString("up_sell_id", ""));
            json.put("brand", Build.BRAND);
            // Called with no argument, it sends an empty page instead of failing on the index.
            json.put("page", params.length > 0 ? params[0] : "");
            return new HttpClient2().post(json.toString(), ApiConstants.SELLER_INFO_LOG, ApiConstants.SELLER_SERVICE);
        } catch (Exception e) {
            return null;
        }
    }
}
