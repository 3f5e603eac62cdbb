package com.elvelin.framework.cashier.v2.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.internal.Utils;

/**
 * Adds the info field on top of the normal-row bindings.
 */
public class Pay2Adapter$PayWayCombineVH_ViewBinding extends Pay2Adapter$PayWayNormalVH_ViewBinding {
    private Pay2Adapter.PayWayCombineVH target;

    @UiThread
    public Pay2Adapter$PayWayCombineVH_ViewBinding(Pay2Adapter.PayWayCombineVH target, View source) {
        super(target, source);

        this.target = target;

        // Uses the R class imported from butterknife, matching the id the holder declares.
        target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    }

    @Override
    public void unbind() {
        Pay2Adapter.PayWayCombineVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.info = null;

        super.unbind();
    }
}
