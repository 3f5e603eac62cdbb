package com.elvelin.framework.listener;

/** Called when the user confirms a dialog. */
public interface OnConfirmListener {
    void onConfirm();
}
