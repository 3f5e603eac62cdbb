package app.task;

import java.io.Serializable;

/**
 * One SOAP call of the app: the service URL, the SOAP operation, the parameter bean sent as the
 * JSON in jsonStr, its class, and the class the reply's JSON is read into. NetworkClient sends it.
 */
public class BaseRequest<P, R> {
    public final String url;
    public final String method;
    public final Serializable param;
    public final Class paramClass;
    public final Class responseClass;

    public BaseRequest(String url, String method, Serializable param, Class paramClass, Class responseClass) {
        this.url = url;
        this.method = method;
        this.param = param;
        this.paramClass = paramClass;
        this.responseClass = responseClass;
    }

    /**
     * A reply built on the device for trying a screen without the server; the requests that
     * declare one override it. NetworkClient always asks the server.
     */
    public R mockResponse(P param) {
        return null;
    }
}
