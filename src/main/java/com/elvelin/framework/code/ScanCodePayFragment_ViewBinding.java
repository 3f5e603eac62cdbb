package com.elvelin.framework.code;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.camera.view.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the back button to ScanCodePayFragment.back() on top of the parent's bindings.
 */
public class ScanCodePayFragment_ViewBinding extends ScanCodeFragment_ViewBinding {
    private ScanCodePayFragment target;

    private View backView;

    @UiThread
    public ScanCodePayFragment_ViewBinding(final ScanCodePayFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        backView = view;
        // The debouncing listener drops repeated taps that come too quickly, so back() does not
        // open two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because target is already cleared.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // The listener is removed before the base unbind so that the fragment is no longer
            // held once unbinding is done.
            this.backView.setOnClickListener(null);
            this.backView = null;

            super.unbind();
        }
    }
}
