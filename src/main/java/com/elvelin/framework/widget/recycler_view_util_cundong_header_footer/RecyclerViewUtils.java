/*
 * Each helper gets the list's wrapping adapter and throws IllegalStateException if the list has
 * any other adapter or none. It then removes the first header or footer and adds the given view.
 * If only these setters are used, a list therefore keeps at most one header and one footer.
 */
package com.elvelin.framework.widget.recycler_view_util_cundong_header_footer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Headers and footers of a list whose adapter is a {@link HeaderAndFooterRecyclerViewAdapter}. */
public class RecyclerViewUtils {

    private static HeaderAndFooterRecyclerViewAdapter adapterOf(RecyclerView recyclerView) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (!(adapter instanceof HeaderAndFooterRecyclerViewAdapter)) {
            throw new IllegalStateException("the adapter must be a HeaderAndFooterRecyclerViewAdapter");
        }
        return (HeaderAndFooterRecyclerViewAdapter) adapter;
    }

    /** Makes the view the list's one header. */
    public static void setHeaderView(RecyclerView recyclerView, View view) {
        HeaderAndFooterRecyclerViewAdapter adapter = adapterOf(recyclerView);
        // Only the first header is removed, so headers added by other means stay and the new one
        // goes after them.
        if (adapter.getHeaderView() != null) {
            adapter.removeHeaderView(adapter.getHeaderView());
        }
        adapter.addHeaderView(view);
    }

    /** Makes the view the list's one footer. */
    public static void setFooterView(RecyclerView recyclerView, View view) {
        HeaderAndFooterRecyclerViewAdapter adapter = adapterOf(recyclerView);
        if (adapter.getFooterView() != null) {
            adapter.removeFooterView(adapter.getFooterView());
        }
        adapter.addFooterView(view);
    }
}
