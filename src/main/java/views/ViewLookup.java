package views;

import android.view.View;
import android.view.ViewGroup;

/**
 * Finds a view of a row or screen layout below its root, as the view bindings of the app's
 * adapters do: the children of the root are searched, the root itself is not a match.
 */
public final class ViewLookup {
    private ViewLookup() {
    }

    public static View findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
