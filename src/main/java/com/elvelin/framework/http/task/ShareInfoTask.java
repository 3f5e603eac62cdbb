/*
 * Sends get_share_info for one goods id off the main thread. Back on the main thread, it hides the
 * caller's progress dialog. If the reply succeeds with Data, it opens ShareH5Activity with
 * Data.url as both the link and the share URL, and Data.title as the title. Callers pass the
 * activity first and the goods id second to execute().
 */
package com.elvelin.framework.http.task;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.elvelin.framework.activity.ShareH5Activity;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.pickshopping.ui.v2.response.ShareGoodsResponse;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.PrefsManager;

import org.json.JSONObject;

/**
 * Loads the share information of a product (goodAction get_share_info) and opens the share screen
 * with it.
 */
public class ShareInfoTask extends AsyncTask<Object, Void, String> {
    /**
     * Set in doInBackground and read in onPostExecute, which always runs after it.
     */
    private Activity activity;

    @Override
    protected String doInBackground(Object... params) {
        activity = (Activity) params[0];
        try {
            JSONObject json = new JSONObject();
            json.put("goodAction", "get_share_info");
            // The seller id comes from preferences and is 0 when none is stored.
            json.put("seller_id", PrefsManager.getInstance().getPreferences().getInt("seller_id", 0));
            json.put("goods_id", params[1]);
            return new HttpClient2().post(json.toString(), ApiConstants.GOODS_SERVICE, ApiConstants.GOODS_URL);
        } catch (Exception e) {
            // Any failure becomes a null result, which onPostExecute receives like any other
            // reply.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // the loading dialog its caller showed before the request
        ((SuperActivity) activity).hideProgressDialog();
        ShareGoodsResponse response = JsonUtils.fromJson(result, ShareGoodsResponse.class);
        if (response != null && response.isSuccess() && response.Data != null) {
            activity.startActivity(new Intent(activity, ShareH5Activity.class).putExtra("link_url", response.Data.url)
                    .putExtra("share_url", response.Data.url).putExtra("title", response.Data.title));
        }
    }
}
