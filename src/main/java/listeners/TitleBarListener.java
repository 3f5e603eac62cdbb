package listeners;

import androidx.fragment.app.DialogFragment;

import app.dialog.DismissCallback;

/**
 * Closes the dialog whose title bar was tapped (kind 6: the upload way dialog, 12: the example
 * picture dialog).
 */
public final class TitleBarListener implements DismissCallback {
    public final DialogFragment owner;
    public final int kind;

    public TitleBarListener(DialogFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onCancel() {
        owner.dismiss();
    }
}
