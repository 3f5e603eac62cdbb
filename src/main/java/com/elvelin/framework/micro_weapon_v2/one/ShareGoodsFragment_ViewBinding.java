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
 * Binds the layout views into a ShareGoodsFragment and clears them again on unbind.
 */
public class ShareGoodsFragment_ViewBinding implements Unbinder {
    private ShareGoodsFragment target;

    @UiThread
    public ShareGoodsFragment_ViewBinding(ShareGoodsFragment target, View source) {
        this.target = target;

        // Each lookup is given the field description so that a missing or wrongly typed view can
        // be reported by name.
        target.store = Utils.findRequiredViewAsType(source, R.id.store, "field 'store'", TextView.class);
        target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        target.price2 = Utils.findRequiredViewAsType(source, R.id.price2, "field 'price2'", TextView.class);
        target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", SimpleDraweeView.class);

        target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", SimpleDraweeView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ShareGoodsFragment target = this.target;
        // Unbinding twice is rejected rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so a second call fails fast at the check above.
        this.target = null;

        target.store = null;
        target.desc = null;
        target.price = null;
        target.price2 = null;
        target.group = null;
        target.name = null;
        target.img = null;
        target.code = null;
    }
}
