package com.elvelin.framework.listener;

/** Called when the user cancels a dialog. */
public interface OnCancelListener {
    void onCancel();
}
