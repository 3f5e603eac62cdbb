package com.elvelin.framework.cashier.v2.adapter;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Extends the normal-row binding, so img, name and check are bound first by the super constructor.
 */
public class Pay2Adapter$PayWayCombineSubVH_ViewBinding extends Pay2Adapter$PayWayNormalVH_ViewBinding {
    private Pay2Adapter.PayWayCombineSubVH target;

    @UiThread
    public Pay2Adapter$PayWayCombineSubVH_ViewBinding(Pay2Adapter.PayWayCombineSubVH target,
                                                      View source) {
        super(target, source);

        this.target = target;

        // The layout must provide both amount_layout and an EditText amount, or the lookup throws.
        target.amount_layout = Utils.findRequiredView(source, R.id.amount_layout, "field 'amount_layout'");
        target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", EditText.class);
    }

    @Override
    public void unbind() {
        Pay2Adapter.PayWayCombineSubVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears this subclass's fields before super.unbind clears the inherited ones; the shared
        // target is nulled in both.
        target.amount_layout = null;
        target.amount = null;

        super.unbind();
    }
}
