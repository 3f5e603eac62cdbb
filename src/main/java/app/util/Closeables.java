package app.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class Closeables {
    public static final Logger logger = Logger.getLogger(Closeables.class.getName());

    /**
     * A null argument is ignored, and an IOException from close is logged at WARNING, not
     * rethrown.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                logger.log(Level.WARNING, "IOException thrown while closing Closeable.", e);
            }
        }
    }

    /**
     * closeQuietly never throws IOException, so the AssertionError branch cannot run; the dead
     * throw only lets the catch compile.
     */
    public static void closeQuietlyUnchecked(InputStream inputStream) {
        try {
            // keeps the checked IOException catch reachable
            if (false) {
                throw (IOException) null;
            }
            closeQuietly(inputStream);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
