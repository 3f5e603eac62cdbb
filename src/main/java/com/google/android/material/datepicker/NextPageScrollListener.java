package com.google.android.material.datepicker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import recordlist.RecordListFragment;

/**
 * The app's own scroll listener of a list page, kept under one class; kind 2: the v3 record list
 * page, which loads its next page when the last row shows, unless a page is loading or the last
 * page has come.
 */
public final class NextPageScrollListener extends RecyclerView.OnScrollListener {
    public final RecordListFragment fragment;
    public final LinearLayoutManager layoutManager;
    public final int kind;

    public NextPageScrollListener(RecordListFragment fragment, LinearLayoutManager layoutManager, int kind) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
        this.kind = kind;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecordListFragment page = fragment;
        if (page.getLoading() || page.getEndReached() || page.getTaskData() == null
                || layoutManager.findLastVisibleItemPosition() < layoutManager.getItemCount() - 1) {
            return;
        }
        page.setLoading(true);
        page.setPage(page.getPage() + 1);
        page.viewModel.load(page.getPage(), page.getTaskData().Key);
    }
}
