/*
 * Applies a drawable-related update to a view, with the action chosen by kind. Kinds 0 and 1
 * expect a ProgressView: 0 leaves indeterminate mode and reapplies the stored progress, and 1
 * restores the visibility saved for after hiding unless visibility is locked. Other kinds expect a
 * TintedView and apply its tint list. applyTint acts only for kind 2, setting one color picked
 * from the view's current drawState.
 */
package app.progress;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import anim.DrawableState;

import widget.TintedView;

public final class DrawableHelper {
    public DrawableState state;
    public final int kind;
    public final View view;

    public DrawableHelper(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    public final void applyState(Drawable drawable) {
        switch (this.kind) {
            case 0: {
                ProgressView progressView = (ProgressView) this.view;
                progressView.setIndeterminate(false);
                // Reapplies storedProgress after the mode switch so the determinate drawable shows
                // the saved value.
                progressView.applyProgress(progressView.storedProgress);
                return;
            }
            case 1: {
                ProgressView progressView = (ProgressView) this.view;
                if (!progressView.visibilityLocked) {
                    progressView.setVisibility(progressView.visibilityAfterHide);
                }
                return;
            }
            default: {
                ColorStateList tintList = ((TintedView) this.view).tintList;
                if (tintList != null) {
                    drawable.setTintList(tintList);
                }
                return;
            }
        }
    }

    public void applyTint(Drawable drawable) {
        switch (this.kind) {
            case 2:
                TintedView tv = (TintedView) this.view;
                ColorStateList tintList = tv.tintList;
                if (tintList != null) {
                    // Falls back to the list's default color when it has no entry for drawState.
                    drawable.setTint(tintList.getColorForState(tv.drawState, tintList.getDefaultColor()));
                }
                return;
            default:
                return;
        }
    }

    public final void clearDrawable(Drawable drawable) {}
}
