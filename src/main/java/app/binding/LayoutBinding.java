package app.binding;

import android.view.View;
import android.widget.LinearLayout;

/**
 * The views of a one-text row (activity_v3_worker_agree_item, kind 18): its root and its text.
 */
public final class LayoutBinding {
    public final LinearLayout root;
    public final View view;
    public final int kind;

    public LayoutBinding(LinearLayout root, View view, int kind) {
        this.root = root;
        this.view = view;
        this.kind = kind;
    }
}
