package com.elvelin.framework.order.detail.take_by_self;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

/**
 * Looks up the assist row's five views; every id is required, and a missing one fails at bind
 * time.
 */
public class TakeBySelfOrderDetailAdapter$AssistVH_ViewBinding implements Unbinder {
    private TakeBySelfOrderDetailAdapter.AssistVH target;

    @UiThread
    public TakeBySelfOrderDetailAdapter$AssistVH_ViewBinding(TakeBySelfOrderDetailAdapter.AssistVH target, View source) {
        this.target = target;

        // findRequiredViewAsType throws naming the field if the id is absent or has the wrong
        // type, not later with a null.
        target.portrait = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'portrait'", SimpleDraweeView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
        target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TakeBySelfOrderDetailAdapter.AssistVH target = this.target;
        // Only one unbind is allowed; a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.portrait = null;
            target.name = null;
            target.img = null;
            target.type = null;
            target.info = null;
        }
    }
}
