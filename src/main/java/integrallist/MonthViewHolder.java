package integrallist;

import android.widget.LinearLayout;

import com.google.common.reflect.x_2;

import recycler.BaseViewHolder;

/** One month card of the integral list (MonthListAdapter): month, its entries and its total. */
public final class MonthViewHolder extends BaseViewHolder {
    public x_2 binding;

    public MonthViewHolder(LinearLayout itemView) {
        super(itemView);
    }
}
