package com.elvelin.framework.common.mvp_empty;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

/**
 * Fills the fragment's bound views and hooks the close click to onFinish.
 */
public class MVPEmptyFragment_ViewBinding implements Unbinder {
    private MVPEmptyFragment target;

    private View closeView;

    @UiThread
    public MVPEmptyFragment_ViewBinding(MVPEmptyFragment target, View source) {
        this.target = target;

        target.img= Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", SimpleDraweeView.class);

        this.closeView = Utils.findRequiredView(source, R.id.close, "method 'onFinish'");
        // The debouncing listener drops rapid repeat taps so onFinish is not fired twice.
        this.closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFinish();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MVPEmptyFragment target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img = null;

        // Dropping the listener frees the view's reference to the fragment through the anonymous
        // class.
        this.closeView.setOnClickListener(null);
        this.closeView = null;
    }
}
