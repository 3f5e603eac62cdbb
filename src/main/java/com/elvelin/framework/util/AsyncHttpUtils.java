package com.elvelin.framework.util;

import android.os.Handler;
import android.text.TextUtils;

import androidx.collection.SimpleArrayMap;

import com.elvelin.framework.AppSession;
import com.elvelin.framework.http.ProgressRequestBody;
import com.elvelin.framework.http.ProgressResponseBody;
import com.elvelin.framework.listener.OnRequestProgressListener;
import com.elvelin.framework.listener.OnResponseProgressListener;
import com.elvelin.framework.record.ActivityNameFormatter;
import com.elvelin.framework.record.database.RemoteRecord;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.network.Backend;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp wrapper: every callback is delivered on the main thread through a Handler on the
 * application's main looper.
 */
public class AsyncHttpUtils {
    private OkHttpClient client;
    private String tag = getClass().getSimpleName();

    /**
     * All three timeouts are 60 seconds.
     */
    public AsyncHttpUtils() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        client = builder.build();
    }

    /**
     * 响应体带进度监听
     *
     * @param onResponseProgressListener
     *            网络返回结果监听
     */
    public AsyncHttpUtils(final OnResponseProgressListener onResponseProgressListener) {
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Response response = chain.proceed(request);
                return response.newBuilder()
                        .body(new ProgressResponseBody(response.body(), onResponseProgressListener))
                        .build();
            }
        };
        // Added as a network interceptor so the progress body wraps the bytes read off the wire.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().addNetworkInterceptor(interceptor);
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        client = builder.build();
    }

    /**
     * 接口上传
     */
    public void postMultipart(SimpleArrayMap<String, Object> multipart, String url, OnResponseListener listener) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < multipart.size(); i++) {
            String key = multipart.keyAt(i);
            Object value = multipart.valueAt(i);
            // Strings are sent as plain fields, Files as file parts named after the file, anything
            // else by toString; a null value throws here.
            if (value instanceof String) {
                builder.addFormDataPart(key, (String) value);
            } else if (value instanceof File) {
                File file = (File) value;
                String fileName = file.getName();
                // No media type is given for file parts.
                RequestBody fileBody = RequestBody.create(null, file);
                builder.addFormDataPart(key, fileName, fileBody);
            } else {
                builder.addFormDataPart(key, value.toString());
            }
        }
        Request.Builder requestBuilder = new Request.Builder();
        Request request = requestBuilder.url(Backend.url(url)).post(builder.build()).build();
        try {
            // Sent without decryption and with an empty method name; the map's toString serves as
            // the logged params.
            execute(multipart.toString(), "", url, listener, request, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发请求，不传密钥
     */
    public void request2(String params, String method, String url, OnResponseListener listener) {
        sendRequest(params, method, url, listener, null, null);
    }

    public void post(String params, String method, String url, OnResponseListener listener) {
        request2(params, method, url, listener);
    }

    public void request(String params, String method, String url, OnResponseListener listener) {
        request2(params, method, url, listener);
    }

    public void sendRequest(String params, String method, String url, OnResponseListener listener) {
        request2(params, method, url, listener);
    }

    /**
     * 发请求，传入密钥
     */
    public void requestSigned(String params, String method, String url, OnResponseListener listener) {
        // Same as request2 but the body is built with a signing key.
        sendRequest(params, method, url, listener, null, "YOUR_SIGN_KEY");
    }

    /**
     * Exceptions while building the request are printed and passed to the listener with a null body.
     */
    private void sendRequest(String params, String method, String url, OnResponseListener listener, OnRequestProgressListener onRequestProgressListener, String key) {
        try {
            buildAndSend(params, method, url, listener, onRequestProgressListener, key);
        } catch (Exception e) {
            e.printStackTrace();
            new Handler(MaisidiApplication.getInstance().getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onResponse(HttpURLConnection.HTTP_CLIENT_TIMEOUT, null, e);
                }
            });
        }
    }

    /**
     * Plain GET; the body is passed on raw, with no decryption or error report.
     */
    public void get2(final String url, OnResponseListener listener) {
        final long startTime = System.currentTimeMillis();
        LogUtil.log(tag, "GET request(" + startTime + ")(size:" + url.length() + "): " + url);
        Request.Builder requestBuilder = new Request.Builder();
        Request request = requestBuilder.url(Backend.url(url)).get().build();
        client.newCall(request).enqueue(new Callback() {
            Handler handler = new Handler(MaisidiApplication.getInstance().getMainLooper());

            @Override
            public void onFailure(Call call, final IOException e) {
                // Every network failure is reported as HTTP_CLIENT_TIMEOUT, whatever its cause.
                handleResponse(HttpURLConnection.HTTP_CLIENT_TIMEOUT, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any received response, including error statuses, is reported as HTTP_OK with its
                // body.
                final String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                handleResponse(HttpURLConnection.HTTP_OK, body, null);
            }

            private void handleResponse(final int code, final String body, final Throwable throwable) {
                long endTime = System.currentTimeMillis();
                LogUtil.log(tag, "GET response(" + startTime + "~" + endTime + ")[" + (endTime - startTime) + "]: " + body);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponse(code, body, throwable);
                    }
                });
            }
        });
    }

    private void buildAndSend(String params, String method, String url, OnResponseListener listener, OnRequestProgressListener onRequestProgressListener, String key) throws Exception {
        // The body is built by SignatureUtils from params, method and key, then sent as text/xml
        // in UTF-8.
        String postBody = SignatureUtils.buildRequestBody(params, method, key);
        RequestBody body = RequestBody.create(
                MediaType.parse("text/xml;charset=utf-8"),
                postBody);
        Request.Builder requestBuilder = new Request.Builder();
        // Progress tracking wraps the body only when a listener is given.
        Request request = requestBuilder.url(Backend.url(url)).post(onRequestProgressListener != null ? new ProgressRequestBody(body, onRequestProgressListener) : body).build();
        execute(params, method, url, listener, request, true);
    }

    private void execute(final String params, final String method, final String url, final OnResponseListener listener, Request request, final boolean needDecrypt) throws IOException {
        final long startTime = System.currentTimeMillis();
        LogUtil.log(tag, "request(" + startTime + "): " + url + " " + method);
        // params must not be null, since its length is logged.
        LogUtil.log(tag, "request(" + startTime + ")(size:" + params.length() + "): " + params);
        client.newCall(request).enqueue(new Callback() {
            Handler handler = new Handler(MaisidiApplication.getInstance().getMainLooper());

            @Override
            public void onFailure(Call call, final IOException e) {
                handleResponse(HttpURLConnection.HTTP_CLIENT_TIMEOUT, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                handleResponse(HttpURLConnection.HTTP_OK, body, null);
            }

            private void handleResponse(final int code, final String body, final Throwable throwable) {
                String content = body;
                // When decryption fails, content becomes null and the listener receives null.
                if (needDecrypt) {
                    try {
                        content = SignatureUtils.parseResponse(body, method);
                    } catch (Exception e) {
                        e.printStackTrace();
                        content = null;
                    }
                }
                // A non-empty body that gives empty content is reported with version and request
                // details; a failed request with no body is not.
                if (!TextUtils.isEmpty(body) && TextUtils.isEmpty(content)) {
                    String errMsg = "versionName: " + AppInstallChecker.getVersionName() + "\n" +
                            "versionCode: " + AppInstallChecker.getVersionCode() + "\n" +
                            "request: " + url + "\n" +
                            "method: " + method + "\n" +
                            "params: " + params + "\n" +
                            "response: " + body;
                    AppSession.reportError(errMsg);
                }
                long endTime = System.currentTimeMillis();
                LogUtil.log(tag, "response(" + startTime + "~" + endTime + ")[" + (endTime - startTime) + "]: " + (TextUtils.isEmpty(content) ? body : content));
                // Every call is recorded with both the raw body and the decoded content.
                ActivityNameFormatter.saveRecord(new RemoteRecord(url, method, params, null, startTime, endTime, AppInstallChecker.getVersionCode(), AppInstallChecker.getVersionName(), body, content));
                final String finalContent = content;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponse(code, finalContent, throwable);
                    }
                });
            }
        });
    }

    public void getHeaders(String url, OnHeaderListener headerListener) {
        Request.Builder requestBuilder = new Request.Builder();
        Request request = requestBuilder.url(Backend.url(url)).get().build();
        // Header request; like every callback here the headers arrive on the main thread, and
        // null means failure.
        final Handler handler = new Handler(MaisidiApplication.getInstance().getMainLooper());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dispatch(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    dispatch(response.headers());
                } finally {
                    response.close();
                }
            }

            private void dispatch(final Headers headers) {
                if (headerListener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            headerListener.onHeader(headers);
                        }
                    });
                }
            }
        });
    }

    public interface OnHeaderListener {
        void onHeader(Headers headers);
    }

    public interface OnResponseListener {
        void onResponse(int statusCode, String response, Throwable throwable);
    }
}
