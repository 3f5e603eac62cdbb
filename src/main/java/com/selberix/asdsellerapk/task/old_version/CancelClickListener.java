package com.selberix.asdsellerapk.task.old_version;

import android.view.View;

/**
 * Cancel button handler that dismisses the fragment.
 */
public final class CancelClickListener implements View.OnClickListener {
    public final TaskFinishDialogFragment fragment;

    public CancelClickListener(TaskFinishDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
