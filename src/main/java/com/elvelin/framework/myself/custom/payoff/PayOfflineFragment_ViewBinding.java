/*
 * Binds PayOfflineFragment's image field and close button to a view tree, and unbind reverses it.
 * The constructor fails if either view is absent from the source tree. A close tap reaches
 * onFinish through a debouncing listener.
 */
package com.elvelin.framework.myself.custom.payoff;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yalantis.ucrop.R;

public class PayOfflineFragment_ViewBinding implements Unbinder {
    private PayOfflineFragment target;

    private View closeView;

    @UiThread
    public PayOfflineFragment_ViewBinding(PayOfflineFragment target, View source) {
        this.target = target;

        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SimpleDraweeView.class);
        closeView = Utils.findRequiredView(source, com.selberix.asdsellerapk.R.id.close, "method 'onFinish'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onFinish();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayOfflineFragment target = this.target;
        // A second unbind throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;


        // Removing the listener drops the anonymous listener's reference to the fragment.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
