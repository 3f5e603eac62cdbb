/*
 * Connects RedEnvelopeActivity to its layout. The constructor looks up each required view under
 * source, assigns it to the activity's field, and attaches debounced click listeners that call the
 * activity's handler of the same name. The five red_envelope_N frames and the actionbar_back view
 * get listeners, while the title and the front and back image views are only assigned. Views with
 * listeners are also kept in this object's fields, because unbind needs them to detach those
 * listeners after it clears the activity's fields. unbind may run only once per binding.
 */
package com.elvelin.framework.cashier.v2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

public class RedEnvelopeActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the binding as already
     * released.
     */
    private RedEnvelopeActivity target;

    /**
     * Kept only so unbind can remove the click listener; the other four envelope views and the
     * back view below follow the same pattern.
     */
    private View viewRedEnvelope5;

    private View viewRedEnvelope10;

    private View viewRedEnvelope20;

    private View viewRedEnvelope50;

    private View viewRedEnvelope100;

    private View viewActionbarBack;

    @UiThread
    public RedEnvelopeActivity_ViewBinding(final RedEnvelopeActivity target, View source) {
        this.target = target;

        View view;
        target.actionbar_title = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbar_title'", TextView.class);
        // One lookup serves both the field and the click handler: the plain View is kept for the
        // listener and is also cast to FrameLayout for the activity field.
        view = Utils.findRequiredView(source, R.id.red_envelope_5, "field 'red_envelope_5' and method 'red_envelope_5'");
        target.red_envelope_5 = Utils.castView(view, R.id.red_envelope_5, "field 'red_envelope_5'", FrameLayout.class);
        viewRedEnvelope5 = view;
        // The debouncing listener filters rapid repeat taps, so a quick double tap calls the
        // handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.red_envelope_5();
            }
        });
        view = Utils.findRequiredView(source, R.id.red_envelope_10, "field 'red_envelope_10' and method 'red_envelope_10'");
        target.red_envelope_10 = Utils.castView(view, R.id.red_envelope_10, "field 'red_envelope_10'", FrameLayout.class);
        viewRedEnvelope10 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.red_envelope_10();
            }
        });
        view = Utils.findRequiredView(source, R.id.red_envelope_20, "field 'red_envelope_20' and method 'red_envelope_20'");
        target.red_envelope_20 = Utils.castView(view, R.id.red_envelope_20, "field 'red_envelope_20'", FrameLayout.class);
        viewRedEnvelope20 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.red_envelope_20();
            }
        });
        view = Utils.findRequiredView(source, R.id.red_envelope_50, "field 'red_envelope_50' and method 'red_envelope_50'");
        target.red_envelope_50 = Utils.castView(view, R.id.red_envelope_50, "field 'red_envelope_50'", FrameLayout.class);
        viewRedEnvelope50 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.red_envelope_50();
            }
        });
        view = Utils.findRequiredView(source, R.id.red_envelope_100, "field 'red_envelope_100' and method 'red_envelope_100'");
        target.red_envelope_100 = Utils.castView(view, R.id.red_envelope_100, "field 'red_envelope_100'", FrameLayout.class);
        viewRedEnvelope100 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.red_envelope_100();
            }
        });
        // The front and back images of each envelope are plain field assignments with no listener.
        target.red_envelope_5_font = Utils.findRequiredViewAsType(source, R.id.red_envelope_5_font, "field 'red_envelope_5_font'", ImageView.class);
        target.red_envelope_5_back = Utils.findRequiredViewAsType(source, R.id.red_envelope_5_back, "field 'red_envelope_5_back'", ImageView.class);
        target.red_envelope_10_font = Utils.findRequiredViewAsType(source, R.id.red_envelope_10_font, "field 'red_envelope_10_font'", ImageView.class);
        target.red_envelope_10_back = Utils.findRequiredViewAsType(source, R.id.red_envelope_10_back, "field 'red_envelope_10_back'", ImageView.class);
        target.red_envelope_20_font = Utils.findRequiredViewAsType(source, R.id.red_envelope_20_font, "field 'red_envelope_20_font'", ImageView.class);
        target.red_envelope_20_back = Utils.findRequiredViewAsType(source, R.id.red_envelope_20_back, "field 'red_envelope_20_back'", ImageView.class);
        target.red_envelope_50_font = Utils.findRequiredViewAsType(source, R.id.red_envelope_50_font, "field 'red_envelope_50_font'", ImageView.class);
        target.red_envelope_50_back = Utils.findRequiredViewAsType(source, R.id.red_envelope_50_back, "field 'red_envelope_50_back'", ImageView.class);
        target.red_envelope_100_font = Utils.findRequiredViewAsType(source, R.id.red_envelope_100_font, "field 'red_envelope_100_font'", ImageView.class);
        target.red_envelope_100_back = Utils.findRequiredViewAsType(source, R.id.red_envelope_100_back, "field 'red_envelope_100_back'", ImageView.class);
        // The back view is only wired to its handler; the activity gets no field for it.
        view = Utils.findRequiredView(source, R.id.actionbar_back, "method 'actionbar_back'");
        viewActionbarBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionbar_back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RedEnvelopeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every view reference the constructor set on the activity, so the activity no
        // longer holds the released views.
        target.actionbar_title = null;
        target.red_envelope_5 = null;
        target.red_envelope_10 = null;
        target.red_envelope_20 = null;
        target.red_envelope_50 = null;
        target.red_envelope_100 = null;
        target.red_envelope_5_font = null;
        target.red_envelope_5_back = null;
        target.red_envelope_10_font = null;
        target.red_envelope_10_back = null;
        target.red_envelope_20_font = null;
        target.red_envelope_20_back = null;
        target.red_envelope_50_font = null;
        target.red_envelope_50_back = null;
        target.red_envelope_100_font = null;
        target.red_envelope_100_back = null;

        // Listeners are removed after the fields are cleared. Each anonymous listener holds the
        // activity, so a listener left attached would keep the activity reachable from its view.
        viewRedEnvelope5.setOnClickListener(null);
        viewRedEnvelope5 = null;
        viewRedEnvelope10.setOnClickListener(null);
        viewRedEnvelope10 = null;
        viewRedEnvelope20.setOnClickListener(null);
        viewRedEnvelope20 = null;
        viewRedEnvelope50.setOnClickListener(null);
        viewRedEnvelope50 = null;
        viewRedEnvelope100.setOnClickListener(null);
        viewRedEnvelope100 = null;
        viewActionbarBack.setOnClickListener(null);
        viewActionbarBack = null;
    }
}
