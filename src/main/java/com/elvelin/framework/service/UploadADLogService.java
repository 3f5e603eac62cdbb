package com.elvelin.framework.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.text.TextUtils;

import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.response.StringResponse;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.PrefsManager;
import com.selberix.asdsellerapk.MaisidiApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a single coupon request with the stored seller id when created, then stops itself after
 * the response is handled.
 */
public class UploadADLogService extends Service {
    
    public UploadADLogService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        
        new UploadAdLogTask().execute();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public class UploadAdLogTask extends AsyncTask<String, Integer, String> {
        private String result = null;
        @Override
        protected String doInBackground(String... params) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("CouponsAction", "AddCoupons");
                // seller_id defaults to 0 when no seller is stored; it is sent anyway.
                obj.put("seller_id", PrefsManager.getInstance().getPreferences().getInt("seller_id", 0));

                HttpClient2 clinet = new HttpClient2();
                // Only JSONException is caught here, so other failures from post escape
                // doInBackground.
                result = clinet.post(obj.toString(), ApiConstants.ACTION_COUPONS, ApiConstants.URL_COUPONS);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                 handleResponse(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        private void handleResponse(String result) throws Exception{
            StringResponse response = JsonUtils.fromJson(result, StringResponse.class);
            if(response!=null&&!TextUtils.isEmpty(response.Message)) {
                MaisidiApplication.getInstance().handler.obtainMessage(0, response.Message).sendToTarget();
            }
            // Only reached when parsing succeeds; if handleResponse throws, the service keeps
            // running.
            stopSelf();
        }
        
    }
}
