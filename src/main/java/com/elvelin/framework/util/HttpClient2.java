package com.elvelin.framework.util;

import com.selberix.asdsellerapk.network.Backend;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The blocking form of AsyncHttpUtils, for background threads: each call POSTs the SOAP envelope of
 * (json, operation) to the service URL and returns the JSON of the answer, or null when the request
 * fails or the answer holds none.
 */
public class HttpClient2 {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    private final String tag = getClass().getSimpleName();

    public String post(String json, String method, String url) {
        LogUtil.log(tag, "request: " + url + " " + method + " " + json);
        try {
            RequestBody body = RequestBody.create(MediaType.parse("text/xml;charset=utf-8"),
                    SignatureUtils.buildRequestBody(json, method, null));
            Request request = new Request.Builder().url(Backend.url(url)).post(body).build();
            try (Response response = CLIENT.newCall(request).execute()) {
                String content = SignatureUtils.parseResponse(response.body().string(), method);
                LogUtil.log(tag, "response: " + content);
                return content;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String request(String json, String method, String url) {
        return post(json, method, url);
    }

    public String send(String json, String method, String url) {
        return post(json, method, url);
    }

    public String sendRequest(String json, String method, String url) {
        return post(json, method, url);
    }

    public String postJson(String json, String method, String url) {
        return post(json, method, url);
    }
}
