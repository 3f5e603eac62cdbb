package com.elvelin.framework.order.detail.mall_order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.util.DensityUtils;
import com.elvelin.framework.util.StringUtils;
import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * Lists order info rows. A null entry in infoList means a divider row; view type 0 is the divider
 * and 1 is an info row.
 */
public class OrderDetailInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<OrderDetailInfo> infoList;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return viewType == 0 ? new DividerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_divider2_take_by_self_order, viewGroup, false)) :
                new OrderDetailInfoVH(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_order_detail_info, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Divider positions hold null, so detail is only used inside the OrderDetailInfoVH branch.
        final OrderDetailInfo detail = infoList.get(position);
        if (viewHolder instanceof OrderDetailInfoVH) {
            OrderDetailInfoVH holder = (OrderDetailInfoVH) viewHolder;
            holder.info.setText(StringUtils.builder().appendWithSuffix(detail.title, "：").append(detail.value).build());
            holder.copy.setVisibility(detail.copyable ? View.VISIBLE : View.GONE);

            // The listener is set on every bind, even when the copy button is hidden, so recycled
            // holders always copy their current row.
            holder.copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any failure while copying or showing the toast is only printed, so a tap
                    // that fails does nothing visible.
                    try {
                        ClipboardManager clipboardManager = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboardManager.setPrimaryClip(ClipData.newPlainText(detail.title, detail.value));

                        Toast toast = new Toast(v.getContext());
                        View view = LayoutInflater.from(v.getContext()).inflate(R.layout.toast_copy_success, null);
                        TextView tv = view.findViewById(R.id.tv);
                        tv.setText(StringUtils.builder().appendText("已复制").append(detail.title).appendWithPrefix(detail.value, "\n").build());
                        toast.setView(view);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return infoList == null ? 0 : infoList.size();
    }

    public void setInfoList(List<OrderDetailInfo> list) {
        this.infoList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int i) {
        // Must agree with onCreateViewHolder: null gives 0, the divider layout.
        return infoList.get(i) == null ? 0 : 1;
    }

    public static class OrderDetailInfoVH extends RecyclerView.ViewHolder {
        @BindView(R.id.info)
        TextView info;
        @BindView(R.id.copy)
        TextView copy;

        public OrderDetailInfoVH(View view) {
            super(view);
            ButterKnife.bind(this, view);

            GradientDrawable gradientDrawable1 = new GradientDrawable();
            gradientDrawable1.setStroke(DensityUtils.dp2px(copy.getContext(), 0.5f), 0xFF191A1C);
            // A pill shape needs a fixed layout height on the copy button; half the height is the
            // radius.
            gradientDrawable1.setCornerRadius(copy.getLayoutParams().height / 2);
            copy.setBackground(gradientDrawable1);
        }
    }

    public static class DividerViewHolder extends RecyclerView.ViewHolder {

        public DividerViewHolder(@NonNull View itemView) {
            super(itemView);
            // Adds 10dp of space above each divider.
            itemView.setPadding(0, DensityUtils.dp2px(itemView.getContext(), 10.0f), 0, 0);
        }
    }
}
