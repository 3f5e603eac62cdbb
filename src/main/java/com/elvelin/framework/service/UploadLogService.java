package com.elvelin.framework.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.text.TextUtils;

import com.elvelin.framework.db.LogDao;
import com.elvelin.framework.entry.LogEntity;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.LogUtil;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.config.ApiConstants;

import java.io.Serializable;
import java.util.List;

/**
 * Uploads all stored general logs and deletes them once the server answers with code "0000".
 */
public class UploadLogService extends Service {
    private String tag = this.getClass().getSimpleName();

    public UploadLogService() {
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
        // Each start command begins a new upload, so overlapping starts can send the same logs
        // twice.
        new UploadLogTask().execute();
        return super.onStartCommand(intent, flags, startId);
    }

    class UploadLogTask extends AsyncTask<String, Integer, List<LogEntity>> {

        @Override
        protected List<LogEntity> doInBackground(String... params) {
            return loadLogs(params);
        }

        @Override
        protected void onPostExecute(List<LogEntity> logList) {
            handleLogs(logList);
        }

        protected List<LogEntity> loadLogs(String... params) {
            return LogDao.getInstance().queryAll();
        }

        protected void handleLogs(List<LogEntity> logList) {
            // An empty log list or no network stops the service without an upload.
            if (logList == null || logList.size() == 0) {
                stopSelf();
            } else {
                if (!NetworkUtil.isNetworkAvailable()) {
                    stopSelf();
                } else {
                    uploadLogTask(logList);
                }
            }
        }
    }

    private void uploadLogTask(final List<LogEntity> logs) {
        try {
            UploadRequest uploadRequest = new UploadRequest();
            uploadRequest.data = logs;

            String jsonString = JsonUtils.toJson(uploadRequest);

            AsyncHttpUtils client = new AsyncHttpUtils();
            client.post(jsonString, ApiConstants.ACTION_LOG, ApiConstants.URL_LOG, new AsyncHttpUtils.OnResponseListener() {

                @Override
                public void onResponse(int statusCode, String json, Throwable error) {
                    BaseResponse response = JsonUtils.fromJson(json, BaseResponse.class);
                    if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {
                        // Deletes only the rows that were sent, so logs added during the request
                        // are kept for the next run.
                        LogDao.getInstance().delete(logs);
                    }
                    // Stops on any response; on failure the logs are kept for a later attempt.
                    stopSelf();
                }
            });
        } catch (Exception e) {
            // If an exception is thrown before the callback, the service never stops itself.
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    class UploadRequest implements Serializable {
        public List<LogEntity> data;
    }

}
