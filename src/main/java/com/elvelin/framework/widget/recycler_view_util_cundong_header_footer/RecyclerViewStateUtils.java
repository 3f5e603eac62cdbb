package com.elvelin.framework.widget.recycler_view_util_cundong_header_footer;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The load-more footer of a paged list: which state it shows, and showing another. */
public class RecyclerViewStateUtils {

    private static LoadingFooter footerOf(RecyclerView recyclerView) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            View footer = ((HeaderAndFooterRecyclerViewAdapter) adapter).getFooterView();
            if (footer instanceof LoadingFooter) {
                return (LoadingFooter) footer;
            }
        }
        return null;
    }

    /** The footer's state; Normal when the list has no footer. */
    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        LoadingFooter footer = footerOf(recyclerView);
        return footer == null ? LoadingFooter.State.Normal : footer.getState();
    }

    /** Sets the state of a footer the list has already. */
    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        LoadingFooter footer = footerOf(recyclerView);
        if (footer != null) {
            footer.setState(state);
        }
    }

    /**
     * Shows the state in the footer, adding one first; a list with fewer rows than one page
     * (pageSize) gets none, as it has no next page. The listener is called when an error footer
     * is tapped.
     */
    public static void setFooterViewState(Activity activity, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (!(adapter instanceof HeaderAndFooterRecyclerViewAdapter)) {
            return;
        }
        HeaderAndFooterRecyclerViewAdapter wrapper = (HeaderAndFooterRecyclerViewAdapter) adapter;
        if (wrapper.getInnerAdapter().getItemCount() < pageSize) {
            return;
        }
        LoadingFooter footer = footerOf(recyclerView);
        if (footer == null) {
            footer = new LoadingFooter(activity);
            wrapper.addFooterView(footer);
            recyclerView.scrollToPosition(wrapper.getItemCount() - 1);
        }
        footer.setState(state);
        footer.setOnClickListener(state == LoadingFooter.State.NetWorkError ? errorListener : null);
    }
}
