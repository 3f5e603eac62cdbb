/*
 * Runnable that shows or hides a ProgressView, chosen by kind. Kind 0 makes the view visible. Any
 * other kind hides the current drawable, then makes the view invisible only when neither its
 * progress drawable nor its indeterminate drawable is still visible.
 */
package app.progress;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public final class VisibilityTask implements Runnable {
    public final int kind;
    public final ProgressView self;

    public VisibilityTask(ProgressView view, int flag) {
        this.kind = flag;
        this.self = view;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ProgressView shownView = this.self;
                if (shownView.showDelay > 0) {
                    SystemClock.uptimeMillis();
                }
                // 0 is View.VISIBLE.
                shownView.setVisibility(0);
                return;
            default:
                ProgressView progressView = this.self;
                Drawable drawable = progressView.getCurrentDrawable();
                // The current drawable must be a ProgressDrawableBase, or the cast throws.
                ProgressDrawableBase progressDrawable = (ProgressDrawableBase) drawable;
                progressDrawable.setVisible(false, false, true);
                if ((progressView.getProgressDrawable() == null || !progressView.getProgressDrawable().isVisible()) && (progressView.getIndeterminateDrawable() == null || !progressView.getIndeterminateDrawable().isVisible())) {
                    // 4 is View.INVISIBLE; if the indeterminate drawable is still visible, the
                    // view stays shown.
                    progressView.setVisibility(4);
                }
                progressView.getClass();
                return;
        }
    }
}
