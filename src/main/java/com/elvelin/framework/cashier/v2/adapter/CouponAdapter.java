package com.elvelin.framework.cashier.v2.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.cashier.v2.listener.OnSelectListener;
import com.elvelin.framework.cashier.v2.response.entity.CouponEntity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.widget.VerticalImageSpan;
import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * Coupon list; when selectable is false the check box is hidden and rows cannot be toggled, though
 * the rule text can still expand.
 */
public class CouponAdapter extends RecyclerView.Adapter {


    private Context context;
    private List<CouponEntity> coupons;
    public OnSelectListener selectListener;

    private boolean selectable;

    public CouponAdapter(Context context, List<CouponEntity> coupons, boolean selectable) {
        this.coupons = coupons;
        this.selectable = selectable;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_dialog_cashier_v2_select_coupon_item, null));
    }

    public void bindItemViewHolder(final ItemViewHolder holder, int position) {

        final CouponEntity coupon = coupons.get(position);

        holder.reduce_cost_yuan.setText(PriceFormatter.format(coupon.reduce_cost_yuan));
        holder.least_cost_yuan.setText(String.format(context.getString(R.string.cashier_v2_settlement_dialog_coupon_item_least), PriceFormatter.format(coupon.least_cost_yuan)));
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // "[]" is a two-character placeholder that the image span over indices 0 to 2 replaces
        // with the coupon type icon.
        builder.append("[] ");
        builder.append(coupon.card_title);
        // Card type 6 gets one icon; every other type gets the other.
        builder.setSpan(new VerticalImageSpan(context, coupon.card_type_id == 6 ? R.drawable.dxm_ico_coupon_dhq_default : R.drawable.dxm_ico_coupon_djq_default), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.card_title.setText(builder);
        // The timestamps are multiplied by 1000 because they are in seconds and DateUtils takes
        // milliseconds; 1L forces long arithmetic so the product does not overflow int.
        String beginTime = DateUtils.format("yyyy.MM.dd", coupon.begin_time_span * 1000L);
        String endTime = DateUtils.format("yyyy.MM.dd", coupon.end_time_span * 1000L);
        holder.time.setText(beginTime + " - " + endTime);
        holder.choose.setVisibility(selectable ? View.VISIBLE : View.INVISIBLE);
        holder.choose.setChecked(coupon.selected);
        if (selectable) {
            // The listener captures the position at bind time; the row must be rebound if
            // positions shift, or a click toggles the wrong coupon.
            holder.content.setOnClickListener(new CouponItemClickListener(holder.getAdapterPosition()));
            holder.choose.setOnClickListener(new CouponItemClickListener(holder.getAdapterPosition()));
        }

        holder.rules_icon.setImageResource(coupon.showRules ? R.drawable.yng_pay_arrow_open : R.drawable.yng_pay_arrow_close);
        holder.rules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // showRules lives on the entity so the expanded state survives recycling.
                coupons.get(position).showRules = !coupons.get(position).showRules;
                notifyItemChanged(position);
            }
        });
        holder.rules_desc.setVisibility(coupon.showRules ? View.VISIBLE : View.GONE);
        holder.rules_desc.setText(coupon.rules_desc);
    }


    @Override
    public int getItemCount() {
        return coupons != null ? coupons.size() : 0;
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.content)
        LinearLayout content;
        @BindView(R.id.reduce_cost_yuan)
        TextView reduce_cost_yuan;
        @BindView(R.id.least_cost_yuan)
        TextView least_cost_yuan;
        @BindView(R.id.card_title)
        TextView card_title;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.choose)
        CheckBox choose;
        @BindView(R.id.expire_soon)
        ImageView expire_soon;
        @BindView(R.id.rules)
        LinearLayout rules;
        @BindView(R.id.rules_icon)
        ImageView rules_icon;
        @BindView(R.id.rules_desc)
        TextView rules_desc;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setLayoutParams(new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        }
    }

    class CouponItemClickListener implements View.OnClickListener {
        private int position;

        public CouponItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Only this coupon is toggled; others stay selected, and the listener receives the
            // coupon or null when it is deselected.
            coupons.get(position).selected = !coupons.get(position).selected;
            notifyItemChanged(position);
            if (selectListener != null) {
                selectListener.onSelect(coupons.get(position).selected ? coupons.get(position) : null);
            }
        }
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }


}
