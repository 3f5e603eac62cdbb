package com.elvelin.framework.micro_weapon_v2.one;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

/**
 * Binds the single-item layout views into a ShareSingleFragment and clears them on unbind.
 */
public class ShareSingleFragment_ViewBinding implements Unbinder {
    private ShareSingleFragment target;

    @UiThread
    public ShareSingleFragment_ViewBinding(ShareSingleFragment target, View source) {
        this.target = target;

        // Each lookup carries the field name so that a missing or wrongly typed view can be
        // reported clearly.
        target.store = Utils.findRequiredViewAsType(source, R.id.store, "field 'store'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", SimpleDraweeView.class);

        target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", SimpleDraweeView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ShareSingleFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped first, so every later call hits the check above.
        this.target = null;

        target.store = null;
        target.name = null;
        target.desc = null;
        target.img = null;
        target.code = null;
    }
}
