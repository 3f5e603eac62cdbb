package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.common.LoadState;

/**
 * Appends a footer row to innerAdapter that follows loadState: a spinner while the next page
 * loads, "no more" at the end, and "load more" while pages remain; tapping it then asks the
 * listener for the next page. Nothing shows before the first load or while the first page
 * loads (the screen's pull-to-refresh spinner shows that). The screen sets loadState and
 * redraws the footer at position innerAdapter.getItemCount().
 */
public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_FOOTER = Integer.MAX_VALUE;
    public final RecyclerView.Adapter innerAdapter;
    public final OnLoadMoreListener listener;
    public LoadState loadState;

    public LoadMoreAdapter(RecyclerView.Adapter innerAdapter, OnLoadMoreListener listener) {
        this.innerAdapter = innerAdapter;
        this.listener = listener;
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return innerAdapter.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < innerAdapter.getItemCount() ? innerAdapter.getItemViewType(position) : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FooterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.footerview3, parent, false));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof FooterHolder)) {
            innerAdapter.onBindViewHolder(holder, position);
            return;
        }
        FooterHolder footer = (FooterHolder) holder;
        boolean shown = loadState != null && loadState != LoadState.LOADING_INIT;
        footer.itemView.setVisibility(shown ? View.VISIBLE : View.GONE);
        footer.progressBar.setVisibility(loadState == LoadState.LOADING_MORE ? View.VISIBLE : View.GONE);
        if (loadState == LoadState.LOADING_MORE) {
            footer.textView.setText(R.string.loadings);
        } else if (loadState == LoadState.NORMAL_NO_MORE) {
            footer.textView.setText(R.string.footerview_nomore);
        } else {
            footer.textView.setText(R.string.footerview_more);
        }
    }

    public final class FooterHolder extends RecyclerView.ViewHolder {
        public final View progressBar;
        public final TextView textView;

        public FooterHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressbar);
            textView = itemView.findViewById(R.id.tv);
            itemView.setOnClickListener(v -> {
                // Only a footer that offers more pages asks for one; loading and "no more" ignore taps.
                if (loadState == LoadState.NORMAL_HAS_MORE && listener != null) {
                    listener.onLoadMore();
                }
            });
        }
    }
}
