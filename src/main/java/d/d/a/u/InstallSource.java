package d.d.a.u;

/**
 * The app's own: where this installation came from, as the login request reports it.
 */
public final class InstallSource {

    private InstallSource() {
    }

    public static String downloadSource() {
        return "android";
    }
}
