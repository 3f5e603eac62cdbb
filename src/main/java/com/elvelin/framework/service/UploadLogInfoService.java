package com.elvelin.framework.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.text.TextUtils;

import com.elvelin.framework.db.LogInfoDao;
import com.elvelin.framework.entry.LogInfoEntity;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.LogUtil;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.config.ApiConstants;

import java.io.Serializable;
import java.util.List;

/**
 * Uploads all stored info logs for the current seller and deletes them once the server answers
 * with code "0000".
 */
public class UploadLogInfoService extends Service {
    private String tag = this.getClass().getSimpleName();

    public UploadLogInfoService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.debug(tag, "onCreate");

    }

    @Override
    public void onDestroy() {
        LogUtil.debug(tag, "onDestroy");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.debug(tag, "onStartCommand");

        // Nothing is uploaded without a positive seller id, and the service stops itself in that
        // case.
        if(PrefsManager.getInstance().getPreferences().getInt("seller_id", 0) > 0) {
            new UploadLogInfoTask().execute();
        } else {
            stopSelf();
        }
        
        return super.onStartCommand(intent, flags, startId);
    }

    class UploadLogInfoTask extends AsyncTask<String, Integer, List<LogInfoEntity>> {

        @Override
        protected List<LogInfoEntity> doInBackground(String... params) {
            return loadLogs(params);
        }

        @Override
        protected void onPostExecute(List<LogInfoEntity> logList) {
            handleLogs(logList);
        }

        protected List<LogInfoEntity> loadLogs(String... params) {
            // Queried off the main thread; the result is handled on the main thread in
            // onPostExecute.
            return LogInfoDao.getInstance().queryAll();
        }

        protected void handleLogs(List<LogInfoEntity> logList) {
            if (logList == null || logList.size() == 0) {
                stopSelf();
            } else {
                // An empty log list or no network stops the service without an upload.
                if (!NetworkUtil.isNetworkAvailable()) {
                    stopSelf();
                } else {
                    uploadLogTask(logList);
                }
            }
        }
    }

    private void uploadLogTask(final List<LogInfoEntity> logs) {
        try {
            UploadRequest uploadRequest = new UploadRequest();
            uploadRequest.content = logs;

            String jsonString = JsonUtils.toJson(uploadRequest);

            AsyncHttpUtils client = new AsyncHttpUtils();
            client.post(jsonString, ApiConstants.ACTION_SELLER, ApiConstants.URL_SELLER, new AsyncHttpUtils.OnResponseListener() {

                @Override
                public void onResponse(int statusCode, String json, Throwable error) {
                    BaseResponse response = JsonUtils.fromJson(json, BaseResponse.class);
                    if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {
                        // Deletes only the entries that were sent, so logs written during the
                        // upload are kept for the next run.
                        LogInfoDao.getInstance().delete(logs);
                    }
                    // Stops on any response, success or not; failed logs stay stored and are
                    // retried on the next start.
                    stopSelf();
                }
            });
        } catch (Exception e) {
            // If serializing throws, stopSelf is never called and the service keeps running.
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    class UploadRequest implements Serializable {
        public String sellerAction = "seller_set_infologs";
        /**
         * Read when the request is built, so it reflects the seller id at upload time.
         */
        public int seller_id = PrefsManager.getInstance().getPreferences().getInt("seller_id", 0);
        public List<LogInfoEntity> content;
    }
}
