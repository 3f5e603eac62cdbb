package com.elvelin.framework.cashier.v2.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Binds both amount labels and the channel grid; missing or wrongly typed views throw at bind
 * time.
 */
public class PayChannelFragment_ViewBinding implements Unbinder {
    @UiThread
    public PayChannelFragment_ViewBinding(PayChannelFragment target, View source) {
        this.target = target;

        target.agio_amount = Utils.findRequiredViewAsType(source, R.id.agio_amount, "field 'agio_amount'", TextView.class);
        target.accept_amount = Utils.findRequiredViewAsType(source, R.id.accept_amount, "field 'accept_amount'", TextView.class);
        target.glyt = Utils.findRequiredViewAsType(source, R.id.glyt, "field 'glyt'", GridLayout.class);
    }

    private PayChannelFragment target;

    @Override
    @CallSuper
    public void unbind() {
        PayChannelFragment target = this.target;
        // Unbind is allowed once; a second call throws instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is dropped before its fields so this binder no longer references the fragment.
        this.target = null;

        target.agio_amount = null;
        target.accept_amount = null;
        target.glyt = null;
    }
}
