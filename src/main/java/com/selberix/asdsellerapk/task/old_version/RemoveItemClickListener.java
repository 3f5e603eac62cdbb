package com.selberix.asdsellerapk.task.old_version;

import android.view.View;

import java.util.List;

/**
 * Removes one scan result and redraws the list.
 */
public final class RemoveItemClickListener implements View.OnClickListener {
    public final int position;
    public final List list;
    public final SellerTaskScanSubmitActivity activity;

    public RemoveItemClickListener(SellerTaskScanSubmitActivity activity, int position, List list) {
        this.activity = activity;
        this.position = position;
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        // An out-of-range position does nothing, so a stale row clicked after removals cannot
        // throw.
        if (position < list.size()) {
            list.remove(position);
            activity.renderScanResults(list);
        }
    }

}
