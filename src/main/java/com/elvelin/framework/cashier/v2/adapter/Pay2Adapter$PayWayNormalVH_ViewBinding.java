package com.elvelin.framework.cashier.v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Root binding for every pay-way row: the img, name and check views are required in each of the
 * three pay-way layouts.
 */
public class Pay2Adapter$PayWayNormalVH_ViewBinding implements Unbinder {
    private Pay2Adapter.PayWayNormalVH target;

    @UiThread
    public Pay2Adapter$PayWayNormalVH_ViewBinding(Pay2Adapter.PayWayNormalVH target, View source) {
        this.target = target;

        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        // The check view must be an ImageView, because bind sets the row's check icon through
        // setImageResource.
        target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Pay2Adapter.PayWayNormalVH target = this.target;
        // Subclass bindings call this through super.unbind after clearing their own fields; it
        // throws if bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img = null;
        target.name = null;
        target.check = null;
    }
}
