package network;

import androidx.lifecycle.MutableLiveData;

import app.task.BaseRequest;
import app.task.ErrorInfo;
import app.task.ForwardingLiveData;
import app.task.SoapClient;

import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.global.JsonUtil;
import com.selberix.asdsellerapk.network.Backend;
import com.selberix.asdsellerapk.network.BaseResponseObserver;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Sends a BaseRequest as a SOAP call: the parameter bean becomes the JSON of the envelope that
 * SoapClient builds, the reply's Result element is parsed into the request's response class, and
 * the response (or null) arrives in the returned live data on the main thread.
 */
public final class NetworkClient {

    private NetworkClient() {
    }

    /**
     * showError: a failed or unreadable reply is passed on (as the response or null) only when it
     * is set; a successful one always is.
     */
    public static ForwardingLiveData execute(BaseRequest request, boolean showError) {
        ForwardingLiveData result = new ForwardingLiveData();
        MutableLiveData<ErrorInfo> reply = new MutableLiveData<>();
        String json = JsonUtil.toJson(request.paramClass, request.param);
        String envelope = SoapClient.buildSoapEnvelope(json, request.method);
        Request httpRequest = new Request.Builder()
                .url(Backend.url(request.url))
                .addHeader("SOAPAction", "http://tempuri.org/" + request.method)
                .post(RequestBody.create(MediaType.parse("text/xml; charset=utf-8"), envelope))
                .build();
        SoapClient.postRequest(request.url, request.method, envelope, httpRequest, true,
                (text, error) -> reply.setValue(new ErrorInfo(text, error)));
        result.addSource(reply, new BaseResponseObserver(request, showError, result));
        return result;
    }

    /** The installed version code, as the update check compares it with the server's. */
    public static long appVersionCode() {
        try {
            return App.instance.getPackageManager().getPackageInfo(App.instance.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
