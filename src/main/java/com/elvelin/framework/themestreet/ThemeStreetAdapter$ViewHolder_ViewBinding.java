package com.elvelin.framework.themestreet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Binds the eight item views of ThemeStreetAdapter.ViewHolder; each is required, so a missing id
 * fails at bind time.
 */
public class ThemeStreetAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ThemeStreetAdapter.ViewHolder holder;

    @UiThread
    public ThemeStreetAdapter$ViewHolder_ViewBinding(ThemeStreetAdapter.ViewHolder target, View source) {
        this.holder = target;

        target.ivTag = Utils.findRequiredViewAsType(source, R.id.ivTag, "field 'ivTag'", ImageView.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.flag = Utils.findRequiredViewAsType(source, R.id.flag, "field 'flag'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.mallPrice = Utils.findRequiredViewAsType(source, R.id.mallPrice, "field 'mallPrice'", TextView.class);
        target.marketPrice = Utils.findRequiredViewAsType(source, R.id.marketPrice, "field 'marketPrice'", TextView.class);
        target.buy = Utils.findRequiredViewAsType(source, R.id.buy, "field 'buy'", TextView.class);
        target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing holder first makes a second unbind throw.
        ThemeStreetAdapter.ViewHolder target = this.holder;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        // Drops every view reference so the holder does not keep the item view alive.
        target.ivTag = null;
        target.img = null;
        target.flag = null;
        target.tvName = null;
        target.mallPrice = null;
        target.marketPrice = null;
        target.buy = null;
        target.root = null;
    }
}
