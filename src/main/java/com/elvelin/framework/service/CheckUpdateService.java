/*
 * A started service that asks the update server for version information and broadcasts the parsed
 * reply with the app-update action. The request carries the access key, the stored seller id and
 * the device's manufacturer, brand and model. The reply comes back through a callback, after which
 * the service stops itself.
 */
package com.elvelin.framework.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.response.UpdateResponse;
import com.elvelin.framework.util.AppInstallChecker;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckUpdateService extends Service {

	private static String tag = "CheckUpdateService";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		checkUpdateTask();
		return super.onStartCommand(intent, flags, startId);
	}

	private void checkUpdateTask() {
		try {
			// Without a connection, no request is sent, no broadcast is made, and the service
			// stops itself.
			if (NetworkUtil.isNetworkConnected()) {
				JSONObject json = new JSONObject();
				json.put("addressAction", "get_version");
				json.put("key", AppInstallChecker.getKey());
				// Falls back to 0 when no seller id has been saved, so the request is still sent
				// in that case.
				json.put("user_id", PrefsManager.getInstance().getPrefs().getInt("seller_id", 0));
				json.put("manufacturer", Build.MANUFACTURER);
				json.put("brand", Build.BRAND);
				json.put("model", Build.MODEL);
				new AsyncHttpUtils().request2(json.toString(),
						ApiConstants.UPDATE_API_PATH, ApiConstants.UPDATE_API_HOST,
						new AsyncHttpUtils.OnResponseListener() {

							@Override
							public void onResponse(int statusCode, String body,
									Throwable throwable) {
								// An empty body still sends the broadcast with a null response, so
								// receivers must accept null. The service stops here once a reply arrives.
								UpdateResponse response = !TextUtils.isEmpty(body) ? JsonUtils.fromJson(body,
										UpdateResponse.class) : null;
								sendBroadcast(new Intent(
										"com.selberix.asdsellerapk.ACTION_APP_UPDATE").putExtra("response", response));
								stopSelf();
							}

						});
			} else {
				stopSelf();
			}
		} catch (JSONException e) {
			// A JSON build error is only printed, and no request goes out.
			e.printStackTrace();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
