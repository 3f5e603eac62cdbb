package integrallist;

import android.widget.LinearLayout;

import com.google.common.reflect.RootViewsBinding;

import recycler.BaseViewHolder;

/** One score entry in a month card of the integral list (DetailListAdapter): reason, score and time. */
public final class DetailViewHolder extends BaseViewHolder {
    public RootViewsBinding binding;

    public DetailViewHolder(LinearLayout itemView) {
        super(itemView);
    }
}
