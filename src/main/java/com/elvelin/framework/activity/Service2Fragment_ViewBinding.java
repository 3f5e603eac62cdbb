package com.elvelin.framework.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Connects the click handlers of the two views to Service2Fragment methods and detaches them again
 * on unbind.
 */
public class Service2Fragment_ViewBinding implements Unbinder {
    private Service2Fragment target;

    private View view2131297760;
    private View view2131299448;

    @UiThread
    public Service2Fragment_ViewBinding(final Service2Fragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks the id. The description string names the
        // method in that error.
        view = Utils.findRequiredView(source, R.id.insurance, "method 'insurance'");
        view2131297760 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not send two
        // requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.insurance();
            }
        });
        view = Utils.findRequiredView(source, R.id.recycle, "method 'recycle'");
        view2131299448 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.recycle();
            }
        });
    }

    /**
     * Unbinding twice throws, because target is cleared on the first call and checked on the next.
     */
    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the fragment after unbinding.
        view2131297760.setOnClickListener(null);
        view2131297760 = null;
        view2131299448.setOnClickListener(null);
        view2131299448 = null;
    }
}
