package com.elvelin.framework.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.common.WrapperAdapter;
import com.selberix.asdsellerapk.R;

/**
 * Appends exactly one footer row after all wrapped items; subclasses supply its layout.
 */
public abstract class FooterViewAdapter<T extends RecyclerView.Adapter> extends WrapperAdapter<T> {
    public FooterViewAdapter(T wrappedAdapterd) {
        super(wrappedAdapterd);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == getSpecialViewType()) {
            return createFooterViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false)
            );
        } else {
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    @NonNull
    protected RecyclerView.ViewHolder createFooterViewHolder(View view) {
        return new FooterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(getItemViewType(position) != getSpecialViewType()){
            wrappedAdapter.onBindViewHolder(holder,position);
        }else {
            // The cast holds only while createFooterViewHolder returns a FooterViewHolder;
            // overriding it with another type needs bindFooterViewHolder overridden too.
            bindFooterViewHolder((FooterViewHolder) holder);
        }
    }

    @Override
    public int getItemCount() {
        // Always one more than the wrapped count, so the footer shows even when the list is empty.
        return wrappedAdapter.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at index equal to the wrapped count, e.g. 5 items put it at position 5.
        return position==wrappedAdapter.getItemCount()?getSpecialViewType():wrappedAdapter.getItemViewType(position);
    }

    @Override
    protected int getSpecialViewType() {
        return Integer.MAX_VALUE - 3;
    }

    protected abstract int getLayoutId();

    protected void bindFooterViewHolder(FooterViewHolder holder) {

    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv)
        public TextView tv;
        @BindView(R.id.img)
        public ImageView img;


        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
