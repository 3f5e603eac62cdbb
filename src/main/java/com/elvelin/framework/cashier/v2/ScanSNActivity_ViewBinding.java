/*
 * Connects ScanSNActivity's view fields and click handlers to views in the given layout. The
 * constructor looks up each required view and fills the activity's fields. For views that have
 * handlers, it keeps the view in a field of its own and attaches a listener that calls the
 * matching activity method. unbind reverses this once, nulling the activity's fields and detaching
 * every listener.
 */
package com.elvelin.framework.cashier.v2;

import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.selberix.asdsellerapk.R;

/**
 * Binds the fields and clicks of ScanSNActivity to their views by id (ButterKnife's generated binding).
 */
public class ScanSNActivity_ViewBinding implements Unbinder {
    private ScanSNActivity target;
    /**
     * The seven view fields are kept only so unbind can detach their click listeners.
     * actionbar_back appears only here, since it has a handler but no field in the activity.
     */
    private View actionbar_backView;
    private View cartView;
    private View settlementView;
    private View confirmView;
    private View code_type_goodsView;
    private View code_type_couponView;
    private View code_type_pickupView;

    @UiThread
    public ScanSNActivity_ViewBinding(final ScanSNActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails when the id is missing from the layout or the view has
        // another type. The quoted text names the field in that error.
        target.scanCropView = Utils.findRequiredViewAsType(source, R.id.capture_crop_view, "field 'scanCropView'", RelativeLayout.class);
        target.scanContainer = Utils.findRequiredViewAsType(source, R.id.capture_container, "field 'scanContainer'", RelativeLayout.class);
        target.scanLine = Utils.findRequiredViewAsType(source, R.id.capture_scan_line, "field 'scanLine'", ImageView.class);
        target.scanPreview = Utils.findRequiredViewAsType(source, R.id.capture_preview, "field 'scanPreview'", SurfaceView.class);
        target.realsSanCropView = Utils.findRequiredViewAsType(source, R.id.real_crop_view, "field 'realsSanCropView'", RelativeLayout.class);
        // Views with both a field and a handler are looked up once. The same view feeds the cast
        // into the field and, below, the listener.
        cartView = Utils.findRequiredView(source, R.id.cart, "field 'cart' and method 'cart'");
        target.cart = Utils.castView(cartView, R.id.cart, "field 'cart'", ImageView.class);
        target.total_count = Utils.findRequiredViewAsType(source, R.id.total_count, "field 'total_count'", TextView.class);
        target.total_amount = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'total_amount'", TextView.class);
        settlementView = Utils.findRequiredView(source, R.id.settlement, "field 'settlement' and method 'settlement'");
        target.settlement = Utils.castView(settlementView, R.id.settlement, "field 'settlement'", TextView.class);
        target.scansn_tip = Utils.findRequiredViewAsType(source, R.id.scansn_tip, "field 'scansn_tip'", TextView.class);
        target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
        confirmView = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'confirm'");
        target.confirm = Utils.castView(confirmView, R.id.confirm, "field 'confirm'", TextView.class);
        target.code_type_layout = Utils.findRequiredViewAsType(source, R.id.code_type_layout, "field 'code_type_layout'", LinearLayout.class);
        code_type_goodsView = Utils.findRequiredView(source, R.id.code_type_goods, "field 'code_type_goods' and method 'code_type_goods'");
        target.code_type_goods = Utils.castView(code_type_goodsView, R.id.code_type_goods, "field 'code_type_goods'", TextView.class);
        code_type_couponView = Utils.findRequiredView(source, R.id.code_type_coupon, "field 'code_type_coupon' and method 'code_type_coupon'");
        target.code_type_coupon = Utils.castView(code_type_couponView, R.id.code_type_coupon, "field 'code_type_coupon'", TextView.class);
        code_type_pickupView = Utils.findRequiredView(source, R.id.code_type_pickup, "field 'code_type_pickup' and method 'code_type_pickup'");
        target.code_type_pickup = Utils.castView(code_type_pickupView, R.id.code_type_pickup, "field 'code_type_pickup'", TextView.class);
        // actionbar_back binds a method only, so its view is fetched without a type check and
        // never stored in the activity.
        actionbar_backView = Utils.findRequiredView(source, R.id.actionbar_back, "method 'actionbar_back'");
        // Each handler calls the activity method with no argument. The debouncing listener drops a
        // click that arrives while a previous bound click is still being handled, so a quick
        // double tap calls the method once.
        actionbar_backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionbar_back();
            }
        });
        cartView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cart();
            }
        });
        settlementView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.settlement();
            }
        });
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirm();
            }
        });
        code_type_goodsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.code_type_goods();
            }
        });
        code_type_couponView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.code_type_coupon();
            }
        });
        code_type_pickupView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.code_type_pickup();
            }
        });
    }

    /**
     * Must be called at most once, after the layout is no longer used. A second call throws
     * IllegalStateException because target is already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        ScanSNActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the bindings as spent before any field is touched.
        this.target = null;

        // Nulling the activity's view fields lets the old views be collected even if the activity
        // object lives on.
        target.scanCropView = null;
        target.scanContainer = null;
        target.scanLine = null;
        target.scanPreview = null;
        target.realsSanCropView = null;
        target.cart = null;
        target.total_count = null;
        target.total_amount = null;
        target.settlement = null;
        target.scansn_tip = null;
        target.input = null;
        target.confirm = null;
        target.code_type_layout = null;
        target.code_type_goods = null;
        target.code_type_coupon = null;
        target.code_type_pickup = null;
        // Each listener is detached before the view reference is dropped, so a stray click cannot
        // reach the activity after unbind.
        actionbar_backView.setOnClickListener(null);
        actionbar_backView = null;
        cartView.setOnClickListener(null);
        cartView = null;
        settlementView.setOnClickListener(null);
        settlementView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        code_type_goodsView.setOnClickListener(null);
        code_type_goodsView = null;
        code_type_couponView.setOnClickListener(null);
        code_type_couponView = null;
        code_type_pickupView.setOnClickListener(null);
        code_type_pickupView = null;
    }
}
