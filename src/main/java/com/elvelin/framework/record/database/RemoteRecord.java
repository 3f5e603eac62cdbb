package com.elvelin.framework.record.database;

import java.io.Serializable;

/**
 * One request as the log keeps it: where it went, what it sent, when, and what came back (the raw
 * body and the JSON read from it).
 */
public class RemoteRecord implements Serializable {
    public String url;
    public String method;
    public String jsonStr;
    public String header;
    public long startTimeMillis;
    public long endTimeMillis;
    public int versionCode;
    public String versionName;
    public String response;
    public String result;

    public RemoteRecord(String url, String method, String jsonStr, String header, long startTimeMillis, long endTimeMillis,
                        int versionCode, String versionName, String response, String result) {
        this.url = url;
        this.method = method;
        this.jsonStr = jsonStr;
        this.header = header;
        this.startTimeMillis = startTimeMillis;
        this.endTimeMillis = endTimeMillis;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.response = response;
        this.result = result;
    }

    @Override
    public String toString() {
        return "url: " + url + "\nmethod: " + method + "\nparams: " + jsonStr + "\nstart: " + startTimeMillis
                + "\nend: " + endTimeMillis + "\nversion: " + versionName + " (" + versionCode + ")"
                + "\nresponse: " + response + "\nresult: " + result;
    }
}
