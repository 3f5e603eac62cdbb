package app.share;

import android.os.Handler;

import app.handler.HandlerDispatcher;
import app.task.DispatchTask;

public final class HandlerPairCallback extends HandlerDispatcher implements PairCallback {
    public final PairCallback delegate;

    public HandlerPairCallback(Handler handler, PairCallback delegate) {
        super(handler);
        this.delegate = delegate;
    }

    @Override
    public final void accept(Object first, Object second) {
        // Kind 10 tells DispatchTask which delegate call to make with the captured pair.
        dispatch(new DispatchTask(this, 10, first, second));
    }
}
