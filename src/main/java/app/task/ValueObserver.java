package app.task;

import androidx.lifecycle.x0_2;

/**
 * Observer that passes only non-null values to subclasses.
 */
public abstract class ValueObserver implements x0_2 {
    public abstract void onValue(Object value);

    @Override
    public final void b(Object value) {
        // Null emissions are dropped and never reach onValue.
        if (value != null)
            onValue(value);
    }
}
