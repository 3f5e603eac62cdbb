package com.elvelin.framework.order.detail.delivery_goods;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Binds the activity's views, click handlers and colors by id, and clears them on unbind.
 */
public class DeliveryGoodsActivity_ViewBinding implements Unbinder {
    private DeliveryGoodsActivity activity;
    /**
     * Views with click handlers are kept here so unbind can detach their listeners.
     */
    private View expressView;
    private View pickUpView;
    private View storeView;
    private View  deliveryView;
    private View closeView;
    private View companyView;
    private View codeView;
    private View code2View;

    @UiThread
    public DeliveryGoodsActivity_ViewBinding(DeliveryGoodsActivity activity, View source) {
        this.activity = activity;
        // Every findRequired call throws if the id is missing from the layout, so all these views
        // must exist in activity_order_delivery2.
        activity.topBar = Utils.findRequiredView(source, R.id.topBar, "field 'topBar'");
        activity.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
        activity.scrollView = Utils.findRequiredView(source, com.yalantis.ucrop.R.id.scrollView, "field 'scrollView'");
        activity.layout = Utils.findRequiredView(source, R.id.layout, "field 'layout'");
        activity.stateImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'stateImg'", ImageView.class);
        activity.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
        activity.prompt = Utils.findRequiredViewAsType(source, R.id.prompt, "field 'prompt'", TextView.class);
        activity.address_layout = Utils.findRequiredView(source, R.id.address_layout, "field 'address_layout'");
        activity.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        activity.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        activity.remark_layout = Utils.findRequiredView(source, R.id.remark_layout, "field 'remark_layout'");
        activity.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
        activity.products = Utils.findRequiredViewAsType(source, R.id.products, "field 'products'", RecyclerView.class);
        // The same view serves as both a field and a click target, so it is found once and then
        // cast, keeping the two consistent.
        View expressView = Utils.findRequiredView(source, R.id.express, "field 'express' and method 'express'");
        activity.express = Utils.castView(expressView, R.id.express, "field 'express'", TextView.class);
        this.expressView = expressView;
        // The debouncing listener drops rapid repeat taps, which guards the tab switches against
        // double handling.
        expressView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.express();
            }
        });
        View pickUpView = Utils.findRequiredView(source, R.id.pick_up, "field 'pick_up' and method 'pickUp'");
        activity.pick_up = Utils.castView(pickUpView, R.id.pick_up, "field 'pick_up'", TextView.class);
        this.pickUpView = pickUpView;
        pickUpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.pickUp();
            }
        });
        View storeView = Utils.findRequiredView(source, R.id.store, "field 'store' and method 'store'");
        activity.store = Utils.castView(storeView, R.id.store, "field 'store'", TextView.class);
        this.storeView = storeView;
        storeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.store();
            }
        });
        activity.express_layout = Utils.findRequiredView(source, R.id.express_layout, "field 'express_layout'");
        activity.companyName = Utils.findRequiredViewAsType(source, R.id.companyName, "field 'companyName'", TextView.class);
        activity.express_number = Utils.findRequiredViewAsType(source, R.id.number, "field 'express_number'", TextView.class);
        activity.pick_up_layout = Utils.findRequiredView(source, R.id.pick_up_layout, "field 'pick_up_layout'");
        activity.pick_up_number = Utils.findRequiredViewAsType(source, R.id.pick_up_number, "field 'pick_up_number'", TextView.class);
        activity.remark2 = Utils.findRequiredViewAsType(source, R.id.remark2, "field 'remark2'", TextView.class);
        View deliveryView = Utils.findRequiredView(source, R.id.delivery, "field 'delivery' and method 'delivery'");
        activity.delivery = Utils.castView(deliveryView, R.id.delivery, "field 'delivery'", TextView.class);
        this.deliveryView = deliveryView;
        // Debouncing matters most here, where a quick double tap could otherwise submit the
        // delivery twice.
        deliveryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.delivery();
            }
        });
        // Close, company and the two code buttons only have handlers, with no field on the
        // activity.
        View closeView = Utils.findRequiredView(source, R.id.close, "method 'close'");
        this.closeView = closeView;
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.close();
            }
        });
        View companyView = Utils.findRequiredView(source, R.id.company, "method 'company'");
        this.companyView = companyView;
        companyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.company();
            }
        });
        // code and code2 call the same method; it tells them apart by the clicked view's id.
        View codeView = Utils.findRequiredView(source, R.id.code, "method 'code'");
        this.codeView = codeView;
        codeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.code(v);
            }
        });
        View code2View = Utils.findRequiredView(source, R.id.code2, "method 'code'");
        this.code2View = code2View;
        code2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.code(v);
            }
        });

        // Colors are resolved from the layout's context, so they follow that context's theme and
        // configuration.
        Context context = source.getContext();
        // These must be set before anything reads them; initView uses activeColor right after
        // binding.
        activity.activeColor = ContextCompat.getColor(context, R.color.yellow_custom6);
        activity.inactiveColor = ContextCompat.getColor(context, R.color.gray_custom15);
        activity.activeColor2 = ContextCompat.getColor(context, R.color.black_custom7);
        activity.inactiveColor2 = ContextCompat.getColor(context, R.color.gray_custom14);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeliveryGoodsActivity activity = this.activity;
        // A second unbind throws because the activity reference was already cleared.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Fields are nulled so the activity no longer holds views after unbind; the int colors
            // are left as they are.
            this.activity = null;
            activity.topBar = null;
            activity.progress = null;
            activity.scrollView = null;
            activity.layout = null;
            activity.stateImg = null;
            activity.state = null;
            activity.prompt = null;
            activity.address_layout = null;
            activity.name = null;
            activity.address = null;
            activity.remark_layout = null;
            activity.remark = null;
            activity.products = null;
            activity.express = null;
            activity.pick_up = null;
            activity.store = null;
            activity.express_layout = null;
            activity.companyName = null;
            activity.express_number = null;
            activity.pick_up_layout = null;
            activity.pick_up_number = null;
            activity.remark2 = null;
            activity.delivery = null;
            // Listeners are removed before the references are dropped so the views no longer call
            // back into the activity.
            this.expressView.setOnClickListener(null);
            this.expressView = null;
            this.pickUpView.setOnClickListener(null);
            this.pickUpView = null;
            this.storeView.setOnClickListener(null);
            this.storeView = null;
            this.deliveryView.setOnClickListener(null);
            this.deliveryView = null;
            this.closeView.setOnClickListener(null);
            this.closeView = null;
            this.companyView.setOnClickListener(null);
            this.companyView = null;
            this.codeView.setOnClickListener(null);
            this.codeView = null;
            this.code2View.setOnClickListener(null);
            this.code2View = null;
        }
    }
}
