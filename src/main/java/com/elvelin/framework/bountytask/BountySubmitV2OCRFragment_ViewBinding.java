package com.elvelin.framework.bountytask;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Binds the views and click handlers of BountySubmitV2OCRFragment and clears them again in unbind;
 * one instance serves exactly one bind/unbind cycle.
 */
public class BountySubmitV2OCRFragment_ViewBinding implements Unbinder {

    private BountySubmitV2OCRFragment target;
    private View uploadView2;

    private View scanView;

    private View uploadView3;

    private View uploadView4;

    private View uploadView6;

    private View submitView;

    private View backView;

    /**
     * Every lookup uses findRequiredView, so a missing id or a view of the wrong type throws at
     * bind time rather than failing later on a null field.
     */
    @UiThread
    public BountySubmitV2OCRFragment_ViewBinding(final BountySubmitV2OCRFragment target, View source) {
        this.target = target;

        target.actionbar_title = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbar_title'", TextView.class);
        target.record_liucheng = Utils.findRequiredViewAsType(source, R.id.record_liucheng, "field 'record_liucheng'", ImageView.class);
        target.scan_input = Utils.findRequiredViewAsType(source, R.id.scan_input, "field 'scan_input'", EditText.class);
        target.grid_layout = Utils.findRequiredViewAsType(source, R.id.grid_layout, "field 'grid_layout'", GridLayout.class);
        target.cb_gift = Utils.findRequiredViewAsType(source, R.id.cb_gift, "field 'cb_gift'", CheckBox.class);
        // One local is reused for each clickable view; each view is also kept in a field so unbind
        // can remove its listener.
        View view;


        view = Utils.findRequiredView(source, R.id.llyt_upload2, "field 'llyt_upload2' and method 'onUpload2'");
        target.llyt_upload2 = Utils.castView(view, R.id.llyt_upload2, "field 'llyt_upload2'", LinearLayout.class);
        this.uploadView2 = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // does not run the upload twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onUpload2();
            }
        });

        view = Utils.findRequiredView(source, R.id.llyt_upload3, "field 'llyt_upload3' and method 'onUpload3'");
        target.llyt_upload3 = Utils.castView(view, R.id.llyt_upload3, "field 'llyt_upload3'", LinearLayout.class);
        this.uploadView3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onUpload3();
            }
        });

        view = Utils.findRequiredView(source, R.id.llyt_upload4, "field 'llyt_upload4' and method 'onUpload4'");
        target.llyt_upload4 = Utils.castView(view, R.id.llyt_upload4, "field 'llyt_upload4'", LinearLayout.class);
        this.uploadView4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onUpload4();
            }
        });

        view = Utils.findRequiredView(source, R.id.llyt_upload6, "field 'llyt_upload6' and method 'onUpload6'");
        target.llyt_upload6 = Utils.castView(view, R.id.llyt_upload6, "field 'llyt_upload6'", LinearLayout.class);
        this.uploadView6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onUpload6();
            }
        });

        target.llyt_upload6_content = Utils.findRequiredViewAsType(source, R.id.llyt_upload6_content, "field 'llyt_upload6_content'", LinearLayout.class);

        target.consumername = Utils.findRequiredViewAsType(source, R.id.consumername, "field 'consumername'", EditText.class);
        target.consumerphone = Utils.findRequiredViewAsType(source, R.id.consumerphone, "field 'consumerphone'", EditText.class);

        // Both the field and the onSubmit handler come from the same view; renaming either side of
        // the binding needs the other to match.
        view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmit'");
        target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
        this.submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSubmit();
            }
        });
        // The back and scan views are bound only for their click handlers, so the target gets no
        // field for them.
        view = Utils.findRequiredView(source, R.id.actionbar_back, "method 'onBack'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBack();
            }
        });

        view = Utils.findRequiredView(source, R.id.scan, "method 'onScan'");
        this.scanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onScan();
            }
        });

    }

    /**
     * Calling unbind a second time throws, because the target reference is cleared first and
     * checked on entry.
     */
    @Override
    @CallSuper
    public void unbind() {
        BountySubmitV2OCRFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped before its fields are nulled, so a second call fails fast instead
        // of touching views that are already released.
        this.target = null;
        target.actionbar_title = null;
        target.record_liucheng = null;
        target.scan_input = null;
        target.grid_layout = null;
        target.cb_gift = null;
        target.llyt_upload2 = null;
        target.llyt_upload3 = null;
        target.llyt_upload4 = null;
        target.llyt_upload6 = null;
        target.llyt_upload6_content = null;
        target.consumername = null;
        target.consumerphone = null;
        target.submit = null;
        // Listeners are removed before the references are dropped, so no anonymous listener keeps
        // the target alive through a view that outlives it.
        this.uploadView2.setOnClickListener(null);
        this.uploadView2 = null;
        this.uploadView3.setOnClickListener(null);
        this.uploadView3 = null;
        this.uploadView4.setOnClickListener(null);
        this.uploadView4 = null;
        this.uploadView6.setOnClickListener(null);
        this.uploadView6 = null;
        this.submitView.setOnClickListener(null);
        this.submitView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.scanView.setOnClickListener(null);
        this.scanView = null;
    }
}
