/*
 * Confirms a repeat download of the transfer receipt: a dialog is built on the clicked view's
 * context, OK passes this holder with kind 4 to DialogActionListener, and cancel only closes the
 * dialog.
 */
package record;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.actions.DialogActionListener;
import app.ui.handlers.SwitchObserver;

/** The transfer receipt is downloaded already: asks before downloading it again. */
public final class TaskRecordDetailHolder implements View.OnClickListener {
    public final SwitchObserver owner;

    public TaskRecordDetailHolder(SwitchObserver owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(view.getContext())
                .setMessage("转账凭证已下载，是否重新下载？")
                .setPositiveButton(android.R.string.ok, new DialogActionListener(this, 4))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
