package handler;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.h;

import kotlinx.coroutines.s_2;

/**
 * Coroutine context element that forwards an uncaught exception to the platform pre-handler on API
 * levels 26 and 27.
 */
public final class AndroidUncaughtHandler extends AbstractCoroutineContextElement implements h {
    /**
     * Starts as this object, meaning not looked up yet; a cached null means the lookup failed.
     */
    private volatile Object _preHandler = AndroidUncaughtHandler.this;

    public AndroidUncaughtHandler() {
        super(s_2.a);
    }

    public final void handleUncaught(Throwable exception) throws IllegalAccessException, InvocationTargetException {
        int version = Build.VERSION.SDK_INT;
        // Other API levels skip forwarding entirely.
        if (26 <= version && version < 28) {
            final Method preHandler;
            // The field holds "this" until the reflective lookup has run once; afterwards it caches the result.
            Object _preHandler = AndroidUncaughtHandler.this._preHandler;
            if (_preHandler != AndroidUncaughtHandler.this) {
                preHandler = (Method) _preHandler;
            } else {
                Method found;
                try {
                    Method getUncaughtExceptionPreHandler = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                    // Only a public static method is accepted, since it is invoked with a null
                    // receiver.
                    if (Modifier.isPublic(getUncaughtExceptionPreHandler.getModifiers()) && Modifier.isStatic(getUncaughtExceptionPreHandler.getModifiers())) {
                        found = getUncaughtExceptionPreHandler;
                    } else {
                        found = null;
                    }
                } catch (Throwable ignored) {
                    found = null;
                }
                AndroidUncaughtHandler.this._preHandler = found;
                preHandler = found;
            }
            final Object uncaughtExceptionPreHandler;
            if (preHandler != null) {
                uncaughtExceptionPreHandler = preHandler.invoke(null);
            } else {
                uncaughtExceptionPreHandler = null;
            }
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler;
            if (uncaughtExceptionPreHandler instanceof Thread.UncaughtExceptionHandler) {
                uncaughtExceptionHandler = (Thread.UncaughtExceptionHandler)uncaughtExceptionPreHandler;
            } else {
                uncaughtExceptionHandler = null;
            }
            if (uncaughtExceptionHandler != null) {
                // Invoked on the current thread, so callers must be on the thread that failed.
                uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}
