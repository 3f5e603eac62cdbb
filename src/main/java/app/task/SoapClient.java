package app.task;

import android.os.Handler;

import com.facebook.imagepipeline.cache.KindCallback;
import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.security.SecurityUtil;

import a3.RequestBuilder;
import app.network.ResponseCallback;
import com.selberix.asdsellerapk.network.Backend;
import okhttp3.Call;
import okhttp3.Request;

import java.util.Objects;

/**
 * Static helpers that build SOAP envelopes and enqueue HTTP calls; results reach a
 * FailureListener.
 */
public abstract class SoapClient {

    /**
     * Created when the class loads, so it binds to that thread's looper, which must exist.
     */
    public static final Handler mainHandler = new Handler();

    /**
     * The signature covers json followed by the same timestamp placed in the header, so both must
     * come from the one currentTime value.
     */
    public static String buildSoapEnvelope(String json, String operation) {
        RequestBuilder requestBuilder = App.instance.requestBuilder;
        long currentTime = System.currentTimeMillis();
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" +
                "<soap:Header>" +
                "<SecurityHeader xmlns=\"http://tempuri.org/\">" +
                "<username>" + (requestBuilder == null ? "YOUR_DEFAULT_USERNAME" : requestBuilder.userName) + "</username>" +
                "<Pwd>" + (requestBuilder == null ? "YOUR_DEFAULT_PASSWORD_HASH" : requestBuilder.password) + "</Pwd>" +
                "<key>versionCode=321;clienttype=android</key>" +
                "<usertype>" + (requestBuilder == null ? "0" : requestBuilder.userType) + "</usertype>" +
                "<Timestamp>" + currentTime + "</Timestamp>" +
                "<Sign>" + SecurityUtil.sign(json + currentTime,false) + "</Sign>" +
                "</SecurityHeader>" +
                "</soap:Header>" +
                "<soap:Body>" +
                "<" + operation + " xmlns=\"http://tempuri.org/\">" +
                "<jsonStr>" + json + "</jsonStr>" +
                "</" + operation + ">" +
                "</soap:Body>" +
                "</soap:Envelope>";
    }

    public static void getRequest(String url,FailureListener listener) {
        long currentTime = System.currentTimeMillis();
        Objects.requireNonNull(url);
        Request.Builder builder = new Request.Builder();
        builder.url(Backend.url(url));
        builder.method("GET", null);
        Request request = builder.build();
        Call call = App.sharedConfig.newCall(request);
        // The request start time travels with the callback.
        call.enqueue(new KindCallback(currentTime, listener, 9));
    }

    /**
     * Builder arguments are carried in the callback; the request passed in is what is actually
     * sent.
     */
    public static void postRequest(String url, String soapAction, String postBody, Request request, boolean encode, FailureListener listener) {
        try {
            long currentTime = System.currentTimeMillis();
            Objects.requireNonNull(url);
            Call call = App.sharedConfig.newCall(request);
            call.enqueue(new ResponseCallback(encode, soapAction, postBody, url, currentTime, listener));
        } catch (Exception e) {
            e.toString();
            // Setup failures are reported synchronously on the caller's thread with a null service
            // name.
            listener.onFailure(null, e);
        }
    }
}
