package com.elvelin.framework.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.common.WrapperAdapter;
import com.selberix.asdsellerapk.R;

/**
 * Appends a load-more footer whose text and spinner follow loadState: 1 loading, 2 nothing more,
 * any other value idle.
 */
public class LoadMoreAdapter<T extends RecyclerView.Adapter> extends WrapperAdapter<T> {

    /**
     * Lists shorter than this hide the footer text when idle or finished, so a short page shows no
     * "more" prompt. Default 2 when the two-argument constructor is used.
     */
    int loadMoreThreshold = 2;
    LoadMoreLIstener loadMoreListener;
    int loadState;

    public LoadMoreAdapter(T wrappedAdapterd, int loadMoreThreshold, LoadMoreLIstener loadMoreListener) {
        super(wrappedAdapterd);
        this.loadMoreThreshold = loadMoreThreshold;
        this.loadMoreListener = loadMoreListener;
    }

    public LoadMoreAdapter(T wrappedAdapterd, LoadMoreLIstener loadMoreListener) {
        super(wrappedAdapterd);
        this.loadMoreListener = loadMoreListener;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // The footer is at the wrapped count, so only that row is rebound on a state change.
        notifyItemChanged(wrappedAdapter.getItemCount());
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == getSpecialViewType()) {
            return new LoadMoreViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.footerview3, parent, false)
            );
        } else {
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == getSpecialViewType()) {
            LoadMoreViewHolder viewHolder = (LoadMoreViewHolder) holder;
            if (loadState == 1) {//加载更多
                viewHolder.progressbar.setVisibility(View.VISIBLE);
                viewHolder.tv.setVisibility(View.VISIBLE);
                viewHolder.tv.setText(R.string.loadings);
            } else if (loadState == 2) {//没有更多
                // E.g. with the default threshold 2, one item hides the "no more" text while two
                // or more show it.
                if (wrappedAdapter.getItemCount() < loadMoreThreshold) {
                    viewHolder.progressbar.setVisibility(View.GONE);
                    viewHolder.tv.setVisibility(View.GONE);
                } else {
                    viewHolder.progressbar.setVisibility(View.GONE);
                    viewHolder.tv.setVisibility(View.VISIBLE);
                    viewHolder.tv.setText(R.string.footerview_nomore);
                }
            } else {
                if (wrappedAdapter.getItemCount() < loadMoreThreshold) {
                    viewHolder.progressbar.setVisibility(View.GONE);
                    viewHolder.tv.setVisibility(View.GONE);
                } else {
                    viewHolder.progressbar.setVisibility(View.GONE);
                    viewHolder.tv.setVisibility(View.VISIBLE);
                    viewHolder.tv.setText(R.string.footerview_more);
                }
            }
        } else {
            wrappedAdapter.onBindViewHolder(holder, position);
        }


    }

    @Override
    public int getItemCount() {
        return wrappedAdapter.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the wrapped count is the footer; only the last position is in
        // range.
        return position < wrappedAdapter.getItemCount() ? wrappedAdapter.getItemViewType(position) : getSpecialViewType();
    }

    @Override
    protected int getSpecialViewType() {
        // Must differ from the empty (MAX_VALUE - 1) and footer (MAX_VALUE - 3) types so wrappers
        // can nest.
        return Integer.MAX_VALUE;
    }

    public interface LoadMoreLIstener {
        void onLoadMore();
    }

    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.progressbar)
        ContentLoadingProgressBar progressbar;
        @BindView(R.id.tv)
        TextView tv;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking loads more only in the idle state, so taps while loading or after
                    // "no more" do nothing; a null listener is allowed.
                    if (loadState == 0 && loadMoreListener != null) {
                        loadMoreListener.onLoadMore();
                    }
                }
            });
        }
    }
}
