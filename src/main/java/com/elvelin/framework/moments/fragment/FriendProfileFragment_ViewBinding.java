package com.elvelin.framework.moments.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

/**
 * Wires the fragment's fields and click handlers to views in the inflated layout; unbind reverses
 * every step.
 */
public class FriendProfileFragment_ViewBinding implements Unbinder {
    private FriendProfileFragment target;

    private View backView;
    private View momentsView;
    private View sendView;

    @UiThread
    public FriendProfileFragment_ViewBinding(final FriendProfileFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or of another type, so the layout must contain
        // all three views.
        target.header_icon = Utils.findRequiredViewAsType(source, R.id.header_icon, "field 'header_icon'", SimpleDraweeView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.member_id = Utils.findRequiredViewAsType(source, R.id.member_id, "field 'member_id'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.actionbar_back, "method 'onBack'");
        backView = view;
        // Debouncing listeners drop a rapid second tap, so one press triggers one handler call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.send, "method 'onSend'");
        sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSend();
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_moments, "method 'onMoments'");
        momentsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoments();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second unbind throw instead of touching already nulled
        // fields.
        FriendProfileFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.header_icon = null;
        target.name = null;
        target.member_id = null;

        // Listeners are removed before the references are dropped so the views no longer hold the
        // fragment alive.
        backView.setOnClickListener(null);
        backView = null;
        sendView.setOnClickListener(null);
        sendView = null;
        momentsView.setOnClickListener(null);
        momentsView = null;
    }
}
