package com.elvelin.framework.achievement;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the title and progress views and the close click for the activity.
 */
public class AchivementAcitivity_ViewBinding implements Unbinder {
    private AchivementAcitivity target;

    private View closeView;

    @UiThread
    public AchivementAcitivity_ViewBinding(final AchivementAcitivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.title, "field 'title'", TextView.class);
        // Uses the app's R explicitly because the imported R is ButterKnife's own.
        target.progressBar = Utils.findRequiredView(source, com.selberix.asdsellerapk.R.id.progressBar, "field 'progressBar'");
        view = Utils.findRequiredView(source, com.selberix.asdsellerapk.R.id.close, "method 'close'");
        closeView = view;
        // Debouncing ignores repeated taps in quick succession, so finish is not called twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AchivementAcitivity target = this.target;
        // A second unbind is an error rather than a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.progressBar = null;

        // The listener is removed so the cleared view no longer holds the activity.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
