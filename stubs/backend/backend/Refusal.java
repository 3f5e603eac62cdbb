// The backend stand-in (stubs/backend, see BackendServer): a refused call.
package backend;

/** A call the backend refuses: the reply carries this Code (not "0000") and the Message the app shows. */
public final class Refusal extends Exception {

    public final String code;

    public Refusal(String message) {
        this("0001", message);
    }

    public Refusal(String code, String message) {
        super(message);
        this.code = code;
    }
}
