package recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the app's list adapters, whose rows are BaseViewHolders.
 */
public abstract class RecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
}
