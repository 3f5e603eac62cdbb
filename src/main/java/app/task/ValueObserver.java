package app.task;

import androidx.lifecycle.Observer;

/**
 * Observer that passes only non-null values to subclasses.
 */
public abstract class ValueObserver implements Observer {
    public abstract void onValue(Object value);

    @Override
    public final void onChanged(Object value) {
        // Null emissions are dropped and never reach onValue.
        if (value != null)
            onValue(value);
    }
}
