package app.share;

import android.os.Handler;

import app.auth.AuthNameJoiner;
import app.handler.HandlerDispatcher;

public final class HandlerBridge extends HandlerDispatcher {
    public final AuthNameJoiner source;

    public HandlerBridge(Handler handler, AuthNameJoiner source) {
        super(handler);
        this.source = source;
    }
}
