package com.elvelin.framework.order.change_price;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

/**
 * Binds the four holder views by id and clears them on unbind.
 */
public class ChangePriceGoodsAdapter$GoodsViewHolder_ViewBinding implements Unbinder {
    private ChangePriceGoodsAdapter.GoodsViewHolder holder;

    @UiThread
    public ChangePriceGoodsAdapter$GoodsViewHolder_ViewBinding(ChangePriceGoodsAdapter.GoodsViewHolder holder, View source) {
        this.holder = holder;
        // findRequiredViewAsType throws if the id is absent from the row layout or the view has
        // the wrong type, so a layout change fails at inflate time.
        holder.goods_img = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'goods_img'", SimpleDraweeView.class);
        holder.goods_name = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goods_name'", TextView.class);
        holder.info = Utils.findRequiredViewAsType(source, butterknife.R.id.info, "field 'info'", TextView.class);
        holder.action = Utils.findRequiredViewAsType(source, R.id.action, "field 'action'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePriceGoodsAdapter.GoodsViewHolder holder = this.holder;
        // unbind may run only once; a second call throws because the holder reference was already
        // cleared.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The holder link is dropped first so a repeat call hits the check above even if
            // clearing a field were to fail.
            this.holder = null;
            holder.goods_img = null;
            holder.goods_name = null;
            holder.info = null;
            holder.action = null;
        }
    }
}
