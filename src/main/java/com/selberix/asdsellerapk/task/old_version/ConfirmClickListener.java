package com.selberix.asdsellerapk.task.old_version;

import android.view.View;

/**
 * Confirm button handler; it makes the same Q(false, false) call as cancel, so both buttons behave
 * alike.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final TaskFinishDialogFragment fragment;

    public ConfirmClickListener(TaskFinishDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
