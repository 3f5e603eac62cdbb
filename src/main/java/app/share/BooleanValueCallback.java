package app.share;

import android.webkit.ValueCallback;

/**
 * Casts the received value to Boolean and does nothing else with it.
 */
public final class BooleanValueCallback implements ValueCallback {
    @Override
    public final void onReceiveValue(Object obj) {
        Boolean value = (Boolean) obj;
    }
}
