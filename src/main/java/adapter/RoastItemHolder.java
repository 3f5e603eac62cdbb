package adapter;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.RoastItemBinding;
import recycler.BaseViewHolder;

/** One roast of the roast list. */
public final class RoastItemHolder extends BaseViewHolder {
    public RoastItemBinding binding;

    public RoastItemHolder(ConstraintLayout itemView) {
        super(itemView);
    }
}
