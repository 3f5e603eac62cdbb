/*
 * Connects RedEnvelopeCodeActivity to its layout. The pull-to-refresh frame, the QR image, and the
 * timer and count labels are assigned to the activity's fields. The back and list views get
 * debounced click listeners that call back() and list(). Those two views are kept here so unbind
 * can detach their listeners after clearing the fields, and a second unbind throws.
 */
package com.elvelin.framework.cashier.v2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class RedEnvelopeCodeActivity_ViewBinding implements Unbinder {
    private RedEnvelopeCodeActivity target;

    private View viewBack;

    private View viewList;

    @UiThread
    public RedEnvelopeCodeActivity_ViewBinding(final RedEnvelopeCodeActivity target, View source) {
        this.target = target;

        View view;
        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
        target.qrcode = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'qrcode'", ImageView.class);
        target.tv_timer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tv_timer'", TextView.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        view = Utils.findRequiredView(source, androidx.camera.view.R.id.back, "method 'back'");
        viewBack = view;
        // Tapping back runs the activity's back(), which goes through onBackPressed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.list, "method 'list'");
        viewList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.list();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RedEnvelopeCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared before the listeners are detached; after this the binding cannot be
        // reused.
        target.mPtrFrame = null;
        target.qrcode = null;
        target.tv_timer = null;
        target.tv_count = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
        viewList.setOnClickListener(null);
        viewList = null;
    }
}
