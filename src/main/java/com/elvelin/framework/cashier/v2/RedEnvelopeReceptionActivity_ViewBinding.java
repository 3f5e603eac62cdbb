/*
 * Connects RedEnvelopeReceptionActivity to its layout. The pull-to-refresh frame and the
 * RecyclerView are assigned to the activity, and the back view gets a debounced listener that
 * calls close(). The back view is kept so unbind can detach that listener after clearing the two
 * fields; calling unbind again throws IllegalStateException.
 */
package com.elvelin.framework.cashier.v2;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class RedEnvelopeReceptionActivity_ViewBinding implements Unbinder {
    private RedEnvelopeReceptionActivity target;

    private View viewBack;

    @UiThread
    public RedEnvelopeReceptionActivity_ViewBinding(final RedEnvelopeReceptionActivity target, View source) {
        this.target = target;

        View view;
        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        view = Utils.findRequiredView(source, androidx.camera.view.R.id.back, "method 'close'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RedEnvelopeReceptionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPtrFrame = null;
        target.rv = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
