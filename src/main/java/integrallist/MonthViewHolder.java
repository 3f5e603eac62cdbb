package integrallist;

import android.widget.LinearLayout;

import com.google.common.reflect.RootViewsBinding;

import recycler.BaseViewHolder;

/** One month card of the integral list (MonthListAdapter): month, its entries and its total. */
public final class MonthViewHolder extends BaseViewHolder {
    public RootViewsBinding binding;

    public MonthViewHolder(LinearLayout itemView) {
        super(itemView);
    }
}
