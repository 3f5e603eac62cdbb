package holder;

import android.widget.LinearLayout;

import databinding.ReviewItemBinding;

import recycler.BaseViewHolder;

/** One review step in a record's detail (ReviewLogAdapter). */
public final class ReviewLogHolder extends BaseViewHolder {
    public ReviewItemBinding binding;

    public ReviewLogHolder(LinearLayout itemView) {
        super(itemView);
    }
}
