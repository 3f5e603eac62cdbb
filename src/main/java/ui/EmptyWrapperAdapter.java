package ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.common.WrapperAdapter;
import com.selberix.asdsellerapk.R;

/**
 * Shows the wrapped adapter's items, or a single empty row (bindEmpty fills it) while it has none.
 * Any change of the wrapped adapter redraws this one (WrapperAdapter), so the empty row comes and
 * goes with the items.
 */
public class EmptyWrapperAdapter extends WrapperAdapter<RecyclerView.Adapter> {
    /** Kept apart from LoadMoreAdapter's footer type so the two can be stacked. */
    public static final int TYPE_EMPTY = Integer.MAX_VALUE - 1;
    public final RecyclerView.Adapter adapter;

    public EmptyWrapperAdapter(RecyclerView.Adapter adapter) {
        super(adapter);
        this.adapter = adapter;
    }

    public boolean isEmpty() {
        return adapter.getItemCount() == 0;
    }

    /** Fills the empty row; the plain row keeps its layout's text. */
    public void bindEmpty(RecyclerView.ViewHolder holder) {
    }

    @Override
    public int getItemCount() {
        return isEmpty() ? 1 : adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isEmpty() ? TYPE_EMPTY : adapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_empty, parent, false));
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmptyViewHolder && isEmpty()) {
            bindEmpty(holder);
        } else {
            adapter.onBindViewHolder(holder, position);
        }
    }
}
