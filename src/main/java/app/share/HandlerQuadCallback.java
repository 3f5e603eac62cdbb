package app.share;

import android.os.Handler;

import app.handler.HandlerDispatcher;

public final class HandlerQuadCallback extends HandlerDispatcher implements QuadCallback {
    public final QuadCallback delegate;

    public HandlerQuadCallback(Handler handler, QuadCallback delegate) {
        super(handler);
        this.delegate = delegate;
    }

    @Override
    public final void accept(Object first, Object second, Object third, Object fourth) {
        dispatch(new QuadCallbackTask(this, first, second, third, fourth));
    }
}
