package app.share;

import android.os.Handler;

import app.handler.HandlerDispatcher;
import mainpage.MainPageBinder;

public final class HandlerSourceHolder extends HandlerDispatcher {
    public final MainPageBinder source;

    public HandlerSourceHolder(Handler handler, MainPageBinder source) {
        super(handler);
        this.source = source;
    }
}
