package com.elvelin.framework.cashier.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.cashier.v2.response.entity.ECouponLogEntity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.DateParser;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 收银台 -- 已领取卡券
 */
public class GetECouponAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ECouponLogEntity> entities;

    public OnSelectListener selectListener;

    public List<ECouponLogEntity> getEntities() {
        return entities;
    }

    /**
     * Starts with an empty owned list; callers fill it through getEntities() and then notify.
     */
    public GetECouponAdapter(Context context) {
        this.context = context;
        this.entities = new ArrayList<>();
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_dialog_cashier_v2_select_ecoupon_item, null));
    }

    public void bindItemViewHolder(ItemViewHolder viewHolder, int position) {
        // Reads by adapter position rather than the bound position; the two differ only while a
        // layout pass is pending.
        ECouponLogEntity entity = entities.get(viewHolder.getAdapterPosition());
        viewHolder.amount.setText(PriceFormatter.formatPrice(entity.amount));
        viewHolder.show_name.setText(entity.name);
        // Shows a single timestamp at second precision, unlike the date range in the coupon list.
        String beginTime = DateParser.formatDate("yyyy-MM-dd HH:mm:ss", entity.time);
        viewHolder.date.setText(beginTime);

        viewHolder.choose.setImageResource(entity.selected ? R.drawable.ico_checked : R.drawable.ico_unselected);
        viewHolder.choose.setOnClickListener(new GetECouponClickListener(viewHolder.getAdapterPosition()));
        viewHolder.content.setOnClickListener(new GetECouponClickListener(viewHolder.getAdapterPosition()));

        //设置卡劵的样式
        viewHolder.llyt_head.setBackgroundResource(entity.used == 0 ? R.drawable.ecoupon_yidong : R.drawable.ecoupon_yidong1);
        viewHolder.show_name.setTextColor(context.getResources().getColor(entity.used == 0 ? R.color.black_custom : R.color.gray_custom));
        viewHolder.date.setTextColor(context.getResources().getColor(entity.used == 0 ? R.color.black_custom2 : R.color.gray_custom));
        viewHolder.choose.setVisibility(entity.used == 0 ? View.VISIBLE : View.INVISIBLE);

    }

    @Override
    public int getItemCount() {
        return entities != null ? entities.size() : 0;
    }

    class GetECouponClickListener implements View.OnClickListener {

        private int position;

        public GetECouponClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            //已经使用
            if (entities.get(position).used == 1) {
                return;
            }
            entities.get(position).selected = !entities.get(position).selected;
            // The row is redrawn before the listener runs, so the listener sees the updated
            // selected flag.
            notifyItemChanged(position);
            if (selectListener != null) {
                selectListener.onSelect();
            }
        }

    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    public interface OnSelectListener {

        void onSelect();

    }

    // region ViewHolder && bindView

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GetECouponAdapter.ItemViewHolder itemHolder = (GetECouponAdapter.ItemViewHolder) holder;
        bindItemViewHolder(itemHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.content)
        LinearLayout content;
        @BindView(R.id.amount)
        TextView amount;
        @BindView(R.id.left)
        TextView left;
        @BindView(R.id.show_name)
        TextView show_name;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.expire_soon)
        ImageView expire_soon;
        @BindView(R.id.choose)
        ImageView choose;
        @BindView(R.id.llyt_head)
        LinearLayout llyt_head;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

    }

    // endregion

}
