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
 * Binds the views of the fragment layout to fields of BountySubmitV2Fragment and routes their
 * clicks to its handlers. unbind() undoes every step so that the fragment holds no views once its
 * view is gone.
 */
public class BountySubmitV2Fragment_ViewBinding implements Unbinder {
    private BountySubmitV2Fragment target;
    /**
     * Each clickable view is also kept here, not only in the target. This lets unbind() detach its
     * listener, including back and scan, which have no target field.
     */
    private View upload1View;
    private View upload2View;
    private View upload3View;
    private View upload4View;
    private View upload5View;
    private View upload6View;
    private View submitView;
    private View backView;
    private View scanView;

    @UiThread
    public BountySubmitV2Fragment_ViewBinding(final BountySubmitV2Fragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class. The quoted text names the field in that error.
        target.actionbar_title = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.actionbar_title, "field 'actionbar_title'", TextView.class);
        target.record_liucheng = Utils.findRequiredViewAsType(source, R.id.record_liucheng, "field 'record_liucheng'", ImageView.class);
        target.scan_input = Utils.findRequiredViewAsType(source, R.id.scan_input, "field 'scan_input'", EditText.class);
        target.grid_layout = Utils.findRequiredViewAsType(source, R.id.grid_layout, "field 'grid_layout'", GridLayout.class);
        target.cb_gift = Utils.findRequiredViewAsType(source, R.id.cb_gift, "field 'cb_gift'", CheckBox.class);
        View view;
        // A single lookup serves both the field and the click handler, so the error text names
        // both.
        view = Utils.findRequiredView(source, R.id.llyt_upload1, "field 'llyt_upload1' and method 'onUpload1'");
        target.llyt_upload1 = Utils.castView(view, R.id.llyt_upload1, "field 'llyt_upload1'", LinearLayout.class);
        upload1View = view;
        // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
        // double tap calls onUpload1 only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUpload1();
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_upload2, "field 'llyt_upload2' and method 'onUpload2'");
        target.llyt_upload2 = Utils.castView(view, R.id.llyt_upload2, "field 'llyt_upload2'", LinearLayout.class);
        upload2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUpload2();
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_upload3, "field 'llyt_upload3' and method 'onUpload3'");
        target.llyt_upload3 = Utils.castView(view, R.id.llyt_upload3, "field 'llyt_upload3'", LinearLayout.class);
        upload3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUpload3();
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_upload4, "field 'llyt_upload4' and method 'onUpload4'");
        target.llyt_upload4 = Utils.castView(view, R.id.llyt_upload4, "field 'llyt_upload4'", LinearLayout.class);
        upload4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUpload4();
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_upload5, "field 'llyt_upload5' and method 'onUpload5'");
        target.llyt_upload5 = Utils.castView(view, R.id.llyt_upload5, "field 'llyt_upload5'", LinearLayout.class);
        upload5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUpload5();
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_upload6, "field 'llyt_upload6' and method 'onUpload6'");
        target.llyt_upload6 = Utils.castView(view, R.id.llyt_upload6, "field 'llyt_upload6'", LinearLayout.class);
        upload6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUpload6();
            }
        });
        target.llyt_upload6_content = Utils.findRequiredViewAsType(source, R.id.llyt_upload6_content, "field 'llyt_upload6_content'", LinearLayout.class);
        target.consumername = Utils.findRequiredViewAsType(source, R.id.consumername, "field 'consumername'", EditText.class);
        target.consumerphone = Utils.findRequiredViewAsType(source, R.id.consumerphone, "field 'consumerphone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmit'");
        target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubmit();
            }
        });
        // Back and scan are bound only for their click handlers; the fragment keeps no field for
        // either.
        view = Utils.findRequiredView(source, R.id.actionbar_back, "method 'onBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.scan, "method 'onScan'");
        scanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onScan();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local lets the field be cleared before the views are nulled. A
        // second call finds null and throws instead of clearing twice.
        BountySubmitV2Fragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionbar_title = null;
        target.record_liucheng = null;
        target.scan_input = null;
        target.grid_layout = null;
        target.cb_gift = null;
        target.llyt_upload1 = null;
        target.llyt_upload2 = null;
        target.llyt_upload3 = null;
        target.llyt_upload4 = null;
        target.llyt_upload5 = null;
        target.llyt_upload6 = null;
        target.llyt_upload6_content = null;
        target.consumername = null;
        target.consumerphone = null;
        target.submit = null;

        // Listeners are removed before the references are dropped. Each anonymous listener holds
        // the fragment, and the view may outlive this binding.
        upload1View.setOnClickListener(null);
        upload1View = null;
        upload2View.setOnClickListener(null);
        upload2View = null;
        upload3View.setOnClickListener(null);
        upload3View = null;
        upload4View.setOnClickListener(null);
        upload4View = null;
        upload5View.setOnClickListener(null);
        upload5View = null;
        upload6View.setOnClickListener(null);
        upload6View = null;
        submitView.setOnClickListener(null);
        submitView = null;
        backView.setOnClickListener(null);
        backView = null;
        scanView.setOnClickListener(null);
        scanView = null;
    }
}
