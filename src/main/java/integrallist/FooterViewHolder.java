package integrallist;

import android.widget.LinearLayout;

import footerbinding.ObservableValue;

import recycler.BaseViewHolder;

/** The row after the last month of the integral list, whose text loads the month before. */
public final class FooterViewHolder extends BaseViewHolder {
    public ObservableValue binding;

    public FooterViewHolder(LinearLayout itemView) {
        super(itemView);
    }
}
