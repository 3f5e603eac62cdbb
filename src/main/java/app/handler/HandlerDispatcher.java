package app.handler;

import android.os.Handler;

/**
 * Base of the callbacks that hand their values over to a handler's thread (the main thread for
 * LiveDataBinder's), so the wrapped callback runs there.
 */
public class HandlerDispatcher {
    public final Handler handler;

    public HandlerDispatcher(Handler handler) {
        this.handler = handler;
    }

    public final void dispatch(Runnable task) {
        handler.post(task);
    }
}
