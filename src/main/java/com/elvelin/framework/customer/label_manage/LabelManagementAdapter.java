package com.elvelin.framework.customer.label_manage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.common.swipe.SwipeViewHolder;
import com.elvelin.framework.util.StringUtils;
import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * Lists the labels; each row shows the name with its count and the customers, with a
 * swipe-revealed remove action.
 */
class LabelManagementAdapter extends RecyclerView.Adapter<LabelManagementAdapter.LabelManagementItemHolder> {

    public static class LabelManagementItemHolder extends SwipeViewHolder {

        @BindView(R.id.name)
        TextView name;

        @BindView(butterknife.R.id.info)
        TextView info;

        @BindView(R.id.remove)
        View remove;

        @BindView(com.yalantis.ucrop.R.id.content)
        View content;

        public LabelManagementItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected View getActionContainer() {
            return remove;
        }

        @Override
        protected View getContentView() {
            return content;
        }

    }

    Context context;
    OnLabelActionListener listener;
    /**
     * Stays null until setLabels() is called; getItemCount() treats null as an empty list.
     */
    List<LabelListRes.Label> labels;

    public LabelManagementAdapter(Context context, OnLabelActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public LabelManagementItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public LabelManagementItemHolder createItemHolder(ViewGroup parent, int viewType) {
        return new LabelManagementItemHolder(LayoutInflater.from(context).inflate(R.layout.item_label, parent, false));
    }

    // ======================== 绑定控件 ========================

    @Override
    public void onBindViewHolder(LabelManagementItemHolder holder, int position) {
        bindItemHolder(holder, position);
    }

    public void bindItemHolder(LabelManagementItemHolder holder, int position) {
        final LabelListRes.Label label = labels.get(position);

        // Renders as label(num), with "0" when num is empty, e.g. a label "VIP" with no count
        // shows "VIP(0)".
        holder.name.setText(StringUtils.builder().append(label.label).appendText("(").appendOrDefault(label.num, "0").appendText(")").build());

        holder.info.setText(label.customers);

        // Listeners are set again on every bind because holders are reused; each one captures the
        // label at this position.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onEditLabel(label);
                }
            }
        });

        // A recycled holder may still be swiped open from another row, so it is closed on every
        // bind.
        holder.setSwipeOpen(false);

        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRemoveLabel(label);
                }
            }
        });

    }

    // ======================== 绑定数据 ========================

    @Override
    public int getItemCount() {
        // Null labels give an empty list instead of a crash.
        return labels == null ? 0 : labels.size();
    }

    /**
     * The list is kept by reference, not copied, and the whole list is redrawn.
     */
    public void setLabels(List<LabelListRes.Label> labels) {
        this.labels = labels;
        notifyDataSetChanged();
    }

    // ======================== 点击事件 ========================

    public interface OnLabelActionListener {

        void onRemoveLabel(LabelListRes.Label label);

        void onEditLabel(LabelListRes.Label label);

    }

}
