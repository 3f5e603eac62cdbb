package com.elvelin.framework.calendarselect;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Binding for ItemViewHolder's two views, run through ButterKnife.bind in the holder constructor.
 */
public class DayAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private DayAdapter.ItemViewHolder target;

    @UiThread
    public DayAdapter$ItemViewHolder_ViewBinding(DayAdapter.ItemViewHolder target, View source) {
        this.target = target;
        target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
        target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared before returning, so a second unbind throws instead of running again.
        // Only the two view fields are reset.
        DayAdapter.ItemViewHolder target = this.target;
        if (target != null) {
            this.target = null;
            target.tv_day = null;
            target.tv_state = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
