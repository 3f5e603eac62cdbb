/*
 * Copies registration input edits into the activity's LiveData, and kind picks the field. Kind 0
 * is phone and any other kind is code; both are trimmed. Kind 1 is the password, kept as typed so
 * spaces still count toward its length.
 */
package register;

import android.text.Editable;

import com.selberix.asdsellerapk.user.reg.RegActivity;

import watcher.TextWatcherAdapter;

public final class RegTextWatcher extends TextWatcherAdapter {
    public final int kind;
    public final RegActivity activity;

    public RegTextWatcher(RegActivity fragment, int type) {
        this.kind = type;
        this.activity = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (kind) {
            case 0:
                activity.phoneData.setValue(editable.toString().trim());
                return;
            case 1:
                activity.passwordData.setValue(editable.toString());
                return;
            default:
                activity.codeData.setValue(editable.toString().trim());
        }
    }
}
