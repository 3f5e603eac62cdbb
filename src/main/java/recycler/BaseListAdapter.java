package recycler;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter whose rows come from its differ: a submitted list is diffed against the shown one
 * in the background and the changes are dispatched to the list.
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public final AsyncListDiffer differ;

    public BaseListAdapter(DiffUtil.ItemCallback diffCallback) {
        differ = new AsyncListDiffer(this, diffCallback);
    }

    public void submitList(List list) {
        differ.submitList(list);
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }
}
