package com.elvelin.framework.widget.recycler_view_util_cundong_header_footer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Calls onLoadNextPage when a list comes to rest with its last row in sight. */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(manager instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        if (manager.getChildCount() > 0 && last >= manager.getItemCount() - 1) {
            onLoadNextPage(recyclerView);
        }
    }

    /** The list was scrolled to its end; subclasses load the next page. */
    public void onLoadNextPage(View view) {
    }
}
