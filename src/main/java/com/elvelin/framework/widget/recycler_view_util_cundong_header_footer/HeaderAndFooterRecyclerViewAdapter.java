/*
 * Presents one list: the header views, then the inner adapter's rows, then the footer views.
 * Positions below headers.size() are headers, and positions at or past headers plus inner count
 * are footers. The rest map to the inner position minus headers.size(). Each header or footer view
 * gets its own negative view type, stored in fixedTypes, and onCreateViewHolder uses that type to
 * wrap the very same view. Inner change events arrive through the registered observer and are
 * re-sent shifted by the header count.
 */
package com.elvelin.framework.widget.recycler_view_util_cundong_header_footer;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wraps a list adapter with header views before its rows and footer views (the load-more footer)
 * after them; changes of the inner adapter are passed on at the shifted positions.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Header types count up from here and footer types from half of it, so the two ranges do not
    // meet until 2^30 views have been given types.
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;

    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE / 2;

    private final RecyclerView.Adapter inner;

    private final List<View> headers = new ArrayList<>();

    private final List<View> footers = new ArrayList<>();

    // A view keeps its type until it is removed, so each time its type is created, the holder
    // wraps that same view instance.
    private final Map<View, Integer> fixedTypes = new HashMap<>();

    private int nextHeaderType = TYPE_HEADER_BASE;

    private int nextFooterType = TYPE_FOOTER_BASE;

    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Shifted past the headers; for example, inner row 3 with two headers is wrapper
            // position 5.
            notifyItemRangeChanged(positionStart + headers.size(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + headers.size(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        inner = innerAdapter;
        inner.registerAdapterDataObserver(observer);
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return inner;
    }

    public void addHeaderView(View header) {
        headers.add(header);
        // Every position after the new view shifts, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        footers.add(footer);
        notifyDataSetChanged();
    }

    public void removeHeaderView(View header) {
        headers.remove(header);
        fixedTypes.remove(header);
        notifyDataSetChanged();
    }

    public void removeFooterView(View footer) {
        footers.remove(footer);
        fixedTypes.remove(footer);
        notifyDataSetChanged();
    }

    /** The first header, or null. */
    public View getHeaderView() {
        return headers.isEmpty() ? null : headers.get(0);
    }

    /** The first footer, or null. */
    public View getFooterView() {
        return footers.isEmpty() ? null : footers.get(0);
    }

    public int getHeaderViewsCount() {
        return headers.size();
    }

    public int getFooterViewsCount() {
        return footers.size();
    }

    public boolean isHeader(int position) {
        return position < headers.size();
    }

    public boolean isFooter(int position) {
        // For example, with one header and 10 rows, positions 11 and up are footers.
        return position >= headers.size() + inner.getItemCount();
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return fixedType(headers.get(position), true);
        }
        if (isFooter(position)) {
            // Position 12 with one header and 10 rows gives footer index 12 - 1 - 10 = 1, the
            // second footer.
            return fixedType(footers.get(position - headers.size() - inner.getItemCount()), false);
        }
        return inner.getItemViewType(position - headers.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        for (Map.Entry<View, Integer> entry : fixedTypes.entrySet()) {
            // The Integer is unboxed against the int, so values are compared. The scan covers
            // every header and footer view that has been given a type.
            if (entry.getValue() == viewType) {
                return new FixedHolder(entry.getKey());
            }
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    private int fixedType(View view, boolean header) {
        Integer type = fixedTypes.get(view);
        if (type == null) {
            // Post-increment, so the first header gets MIN_VALUE and the next MIN_VALUE + 1. A
            // removed view's type is not handed out again.
            type = header ? nextHeaderType++ : nextFooterType++;
            fixedTypes.put(view, type);
        }
        return type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders already contain their finished view, so only inner rows are
        // bound, at the position shifted back by the header count.
        if (!(holder instanceof FixedHolder)) {
            inner.onBindViewHolder(holder, position - headers.size());
        }
    }

    private static class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View view) {
            super(view);
        }
    }
}
