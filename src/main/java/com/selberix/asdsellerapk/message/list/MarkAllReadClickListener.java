package com.selberix.asdsellerapk.message.list;

import android.view.View;

import app.callback.FieldElement;
import app.actions.DialogActionListener;

import androidx.appcompat.app.AlertDialog;

public final class MarkAllReadClickListener implements View.OnClickListener {
    public final FieldElement owner;

    public MarkAllReadClickListener(FieldElement owner) {
        this.owner = owner;
    }

    /**
     * Only shows a confirmation dialog; the mark-all-read work runs from the dialog's positive
     * action.
     */
    @Override
    public void onClick(View view) {
        AlertDialog.Builder dialog = new AlertDialog.Builder((MessageListActivity) owner.target);
        dialog.setTitle("提示");
        dialog.setMessage("确定全部设置成已读吗？");
        dialog.setPositiveButton(android.R.string.ok, new DialogActionListener(this, 1));
        dialog.setNegativeButton(android.R.string.cancel, null);
        dialog.show();
    }
}
