package app.layouts;

import android.view.View;
import android.widget.LinearLayout;

/**
 * The views of a home menu cell (fragment_v3_home_menu_item): its icon.
 */
public final class ListItemBinding {
    public final LinearLayout root;
    public final View imageView;
    public final int kind;

    public ListItemBinding(LinearLayout root, View imageView, int kind) {
        this.root = root;
        this.imageView = imageView;
        this.kind = kind;
    }
}
