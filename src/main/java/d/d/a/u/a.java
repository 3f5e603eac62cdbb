package d.d.a.u;

/**
 * The app's own: where this installation came from, as the login request reports it.
 */
public final class a {

    private a() {
    }

    public static String a() {
        return "android";
    }
}
