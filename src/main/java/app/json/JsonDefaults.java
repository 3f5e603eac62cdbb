/*
 * Initializing this class sets DEFAULT_VALUE to 0 and constructs a DefaultAdapter. Because the
 * value is assigned in a static block, reading it forces that initialization.
 */
package app.json;

import authstate.AuthStateChecker;

public abstract class JsonDefaults extends AuthStateChecker {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        new DefaultAdapter();
    }
}
