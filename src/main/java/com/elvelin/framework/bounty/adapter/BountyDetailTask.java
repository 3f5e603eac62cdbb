/*
 * Posts a share_detail bountyAction to the bounty service on a background thread and returns the
 * raw reply. The request carries the stored seller_id (an int, 0 if missing) and bounty_id (a
 * string, empty if missing). params are unused, and any exception while building or sending the
 * request returns null.
 */
package com.elvelin.framework.bounty.adapter;

import android.os.AsyncTask;

import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.PrefsManager;

import org.json.JSONObject;

/**
 * Reports, after a share, the bounty shared. The bounty is the one kept as "bounty_id".
 */
public class BountyDetailTask extends AsyncTask<String, Void, String> {
    @Override
    protected String doInBackground(String... params) {
        try {
            JSONObject json = new JSONObject();
            json.put("bountyAction", "share_detail");
            json.put("seller_id", PrefsManager.getInstance().getPreferences().getInt("seller_id", 0));
            json.put("bounty_id", PrefsManager.getInstance().getPreferences().getString("bounty_id", ""));
            return new HttpClient2().post(json.toString(), ApiConstants.BOUNTY, ApiConstants.BOUNTY_SERVICE);
        } catch (Exception e) {
            return null;
        }
    }
}
