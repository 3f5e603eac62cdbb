package com.elvelin.framework.http;

import android.os.Handler;
import android.os.Message;

import com.elvelin.framework.util.LogUtil;
import com.elvelin.framework.util.ToastUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.push.http.response.base.ResponseBody;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.network.Backend;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.mime.HttpMultipartMode;
import cz.msebera.android.httpclient.entity.mime.MultipartEntityBuilder;
import cz.msebera.android.httpclient.entity.mime.content.FileBody;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HttpAPIRequest<T> {

    private String tag = this.getClass().getSimpleName();

    //region Async

    public interface onResponseListener<T> {
        void onResponse(T response);
    }


    private static BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
    /**
     * The shared pool runs 3 threads; with an unbounded queue the pool never grows beyond 3, so
     * the extra 2 threads are never used.
     */
    private static ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 5, 20, TimeUnit.SECONDS, workQueue);

    /**
     * 使用线程任务 request
     */
    public void requestAsync(final String action, final Map<String, ?> map, final Class<T> clz, final onResponseListener<T> onResponseListener) {

        //region handler
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResponseBody responseBody = (ResponseBody) msg.obj;
                T data = null;
                // 请求异常
                if (responseBody.statusCode == 0) {
                    ToastUtils.showToast(responseBody.response);
                }
                // 请求成功
                else if (responseBody.statusCode == HttpURLConnection.HTTP_OK) {
                    try {
                        Gson gson = new Gson();
                        /** 转换json出错时，记录日志 */
                        data = gson.fromJson(responseBody.response, clz);
                    } catch (JsonSyntaxException jsonException) {
                        LogUtil.e(tag, jsonException.getMessage());
                    }
                }
                // 请求错误
                else {
                    if (responseBody.statusCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                        ToastUtils.showToast(R.string.common_server_error);
                    } else {
                        ToastUtils.showToast(R.string.common_request_error);
                    }
                }
                /** 返回T */
                onResponseListener.onResponse(data);
            }
        };
        //endregion

        executor.execute(new Runnable() {
            @Override
            public void run() {
                ResponseBody responseBody = postMultipart(action, map);
                handler.obtainMessage(0, responseBody).sendToTarget();
            }
        });

    }

    //endregion


    /**
     * 多段向服务器提交数据
     */
    public ResponseBody postMultipart(String action, Map<String, ?> map) {
        ResponseBody responseBody = new ResponseBody();
        // Only the part after the last slash is used in the log; a URL without a slash logs the
        // whole string.
        int lastIndexOfSeperator = action.lastIndexOf("/");
        String actionName = action.substring(lastIndexOfSeperator + 1);
        LogUtil.d(tag, actionName + ">>params: " + JsonUtils.toJson(map));

        HttpClient httpClient = new DefaultHttpClient();
        try {
            HttpPost httpPost = new HttpPost(Backend.url(action));
            MultipartEntityBuilder builder = MultipartEntityBuilder.create();
            builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            for (String key : map.keySet()) {
                // Null values are skipped, File values are sent as file parts, and all others are
                // sent as UTF-8 text parts via toString.
                if (map.get(key) != null) {
                    if (map.get(key) instanceof File) {
                        FileBody fileBody = new FileBody((File) map.get(key));
                        builder.addPart(key, fileBody);
                    } else {
                        builder.addTextBody(key, map.get(key).toString(), ContentType.TEXT_PLAIN.withCharset("UTF-8"));
                    }
                }
            }

            HttpEntity multipart = builder.build();
            httpPost.setEntity(multipart);
            httpPost.addHeader("authkey", "error");
            HttpResponse httpResponse = httpClient.execute(httpPost);

            responseBody.statusCode = httpResponse.getStatusLine().getStatusCode();

            // The body is read only on 200; other codes leave response unset.
            if (responseBody.statusCode == HttpURLConnection.HTTP_OK) {
                responseBody.response = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
                LogUtil.d(tag, actionName + ">>response: " + responseBody.response);
            } else {
                LogUtil.e(tag, actionName + ">>statusCode: " + responseBody.statusCode);
            }

            // 关闭空闲连接
            httpClient.getConnectionManager().closeIdleConnections(1, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            // statusCode stays 0 here, which the handler reads as a request exception.
            responseBody.response = e.toString();
            LogUtil.e(tag, actionName + ">>exception: " + e.toString());
        } finally {
            httpClient.getConnectionManager().shutdown();
        }

        return responseBody;
    }
}
