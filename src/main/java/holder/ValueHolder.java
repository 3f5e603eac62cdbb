package holder;

import app.compat2.CompatHelper;
import app.task.FailureListener;

/**
 * Holds a value for its user: kind 14 a tab's fragment class (MainActivity), kind 1 the App
 * whose start-up probe of the login service reports here; a probe that fails shows why.
 */
public final class ValueHolder implements FailureListener {
    public final Object value;
    public final int kind;

    public ValueHolder(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void onFailure(String result, Throwable e) {
        if (kind == 1 && e != null) {
            CompatHelper.showToastText(String.valueOf(e.getMessage()));
        }
    }
}
