package callback;

import app.location.LocationUpdateListener;
import app.task.FailureListener;

/**
 * Replies of the app's plain HTTP calls, by kind. Kind 26: the geocoder's answer for the
 * position a LocationUpdateListener (target) found; its text (the address, null when the call
 * failed) goes to the listener's second live data.
 */
public final class SwitchCallback implements FailureListener {
    public final Object target;
    public final int kind;

    public SwitchCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onFailure(String text, Throwable error) {
        ((LocationUpdateListener) target).loadingState.setValue(text);
    }
}
