package adapter;

import android.widget.LinearLayout;

import loadmore.LoadMoreBinding;
import recycler.BaseViewHolder;

/** The load-more row at the end of a paged list (the roast list). */
public final class LoadMoreHolder extends BaseViewHolder {
    public LoadMoreBinding binding;

    public LoadMoreHolder(LinearLayout itemView) {
        super(itemView);
    }
}
