package app.share;

import android.os.Handler;

import androidx.core.view.CapturedValuesRunnable;

import app.handler.HandlerDispatcher;

public final class HandlerTripleCallback extends HandlerDispatcher implements TripleCallback {
    public final TripleCallback delegate;

    public HandlerTripleCallback(Handler handler, TripleCallback delegate) {
        super(handler);
        this.delegate = delegate;
    }

    @Override
    public final void accept(Object first, Object second, Object third) {
        // The final argument 2 selects which call CapturedValuesRunnable makes with the captured values.
        dispatch(new CapturedValuesRunnable(this, first, second, third, 2));
    }
}
