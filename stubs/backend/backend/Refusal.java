// The backend stand-in (stubs/backend, see BackendServer): a refused call.
package backend;

import org.json.JSONObject;

/** A call the backend refuses: the reply carries this Code (not "0000"), the Message the app shows and its Data (null, or a number). */
public final class Refusal extends Exception {

    public final String code;
    public final Object data;

    public Refusal(String message) {
        this("0001", message);
    }

    public Refusal(String code, String message) {
        this(code, message, JSONObject.NULL);
    }

    public Refusal(String code, String message, Object data) {
        super(message);
        this.code = code;
        this.data = data;
    }
}
