package com.selberix.asdsellerapk.message.list;

import android.view.View;

import a0.FieldElement;
import app.actions.DialogActionListener;

import com.google.zxing.datamatrix.decoder.e_2;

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
        e_2 dialog = new e_2((MessageListActivity) owner.target);
        ((g.DialogParams) dialog.b).title = "提示";
        ((g.DialogParams) dialog.b).message = "确定全部设置成已读吗？";
        dialog.q(new DialogActionListener(this, 1));
        dialog.p(null);
        dialog.s();
    }
}
