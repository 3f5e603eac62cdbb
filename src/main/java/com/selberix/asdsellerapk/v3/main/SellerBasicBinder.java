package com.selberix.asdsellerapk.v3.main;

import java.util.List;

import app.share.PairCallback;

/**
 * Fills the person tab's record grid from the task states (App.sellerBasicData) and their counts
 * (App.loginStateData): each state gets the count whose state value is its key.
 */
public final class SellerBasicBinder implements PairCallback {
    public final PersonFragment fragment;

    public SellerBasicBinder(PersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object states, Object counts) {
        RecordAdapter adapter = (RecordAdapter) fragment.binding.recordRecyclerView.getAdapter();
        adapter.items.clear();
        if (states != null) {
            for (Object item : (List) states) {
                GetTaskStatusRes.Data state = (GetTaskStatusRes.Data) item;
                if (counts != null) {
                    for (Object entry : (List) counts) {
                        GetTaskStatusCountRes.Data count = (GetTaskStatusCountRes.Data) entry;
                        if (count.state_value != null && count.state_value.equals(state.Key)) state.count = count.state_count;
                    }
                }
                adapter.items.add(state);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
