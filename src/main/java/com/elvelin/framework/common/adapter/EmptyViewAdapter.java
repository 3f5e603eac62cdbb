package com.elvelin.framework.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.common.WrapperAdapter;
import com.selberix.asdsellerapk.R;

/**
 * Shows a single empty-layout row in place of the wrapped adapter's items whenever that adapter
 * has no items.
 */
public class EmptyViewAdapter<T extends RecyclerView.Adapter> extends WrapperAdapter<T> {
    public EmptyViewAdapter(T wrappedAdapterd) {
        super(wrappedAdapterd);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == getSpecialViewType()) {
            return createEmptyViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(getEmptyLayoutId(), parent, false)
            );
        } else {
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    @NonNull
    protected RecyclerView.ViewHolder createEmptyViewHolder(View view) {
        return new EmptyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Checked through getItemViewType so the empty row is recognised by the same rule that
        // gave it its type.
        if (getItemViewType(position) != getSpecialViewType()) {
            wrappedAdapter.onBindViewHolder(holder, position);
        } else {
            bindEmptyViewHolder(holder);
        }
    }

    @Override
    public int getItemCount() {
        // With zero wrapped items the count is 1, the empty row; otherwise the wrapped items are
        // shown unchanged.
        return isEmpty() ? 1 : wrappedAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isEmpty() ? getSpecialViewType() : wrappedAdapter.getItemViewType(position);
    }

    @Override
    protected int getSpecialViewType() {
        // Kept apart from the footer (MAX_VALUE - 3) and load-more (MAX_VALUE) types so these
        // wrappers can be stacked; wrapped adapters must not use this value.
        return Integer.MAX_VALUE - 1;
    }

    public boolean isEmpty() {
        return wrappedAdapter.getItemCount() == 0;
    }

    protected int getEmptyLayoutId() {
        return R.layout.ui_empty;
    }

    protected void bindEmptyViewHolder(@NonNull RecyclerView.ViewHolder holder) {

    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv)
        public TextView tv;


        public EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
