package com.elvelin.framework.pickshopping.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvelin.framework.pickshopping.entity.CouponEntity;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

/**
 * 可用的优惠券列表适配器
 */
public class CouponAvailableAdapter extends BaseAdapter {
    Context context;
    ArrayList<CouponEntity> list;
    public int checkPosition;// 选中的位置

    @SuppressLint("UseSparseArrays")
    public CouponAvailableAdapter(Context context) {
        this.context = context;
        list = new ArrayList<CouponEntity>();
    }

    /**
     * Keeps a single selection: unchecking is ignored here, and checking a new row clears the
     * previously checked one. Assumes checkPosition is still a valid index.
     */
    private void checkPosition(boolean isChecked, int position) {
        if (!isChecked) {
            return;
        }
        if (position != checkPosition)
            list.get(checkPosition).checked = false;
        checkPosition = position;
        notifyDataSetChanged();
    }

    public ArrayList<CouponEntity> getList() {
        return list;
    }

    public int getCount() {
        return list != null ? list.size() : 0;
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint({"InflateParams", "NewApi"})
    public View getView(final int position, View convertView, ViewGroup parent) {
        CouponAvailableViewHolder holder = null;
        if (convertView == null) {
            holder = new CouponAvailableViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.new_submit_oreder_coupon_item, null);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.new_submit_oreder_coupon_item_checkBox);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.new_submit_oreder_coupon_item_ll);
            holder.meetAmountText = (TextView) convertView
                    .findViewById(R.id.new_submit_oreder_coupon_item_coupon_meet_amount);
            holder.sellerScopeText = (TextView) convertView
                    .findViewById(R.id.new_submit_oreder_coupon_item_coupon_seller_scope);
            holder.couponCodeText = (TextView) convertView
                    .findViewById(R.id.new_submit_oreder_coupon_item_coupon_code);
            holder.illustrateText = (TextView) convertView
                    .findViewById(R.id.new_submit_oreder_coupon_item_coupon_illustrate);
            holder.useScopeText = (TextView) convertView
                    .findViewById(R.id.new_submit_oreder_coupon_item_coupon_use_scope);
            holder.validityText = (TextView) convertView
                    .findViewById(R.id.new_submit_oreder_coupon_item_coupon_use_scope_validity);
            convertView.setTag(holder);
        } else {
            holder = (CouponAvailableViewHolder) convertView.getTag();
        }
        final CouponAvailableViewHolder viewHolder = holder;
        final CouponEntity entity = list.get(position);
        // The listener is replaced before setChecked below, so binding the saved state calls this
        // new listener, not one left over from the recycled view's previous row.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Written through position rather than entity so the flag lands on the row this
                // view is bound to now.
                list.get(position).checked = isChecked;
                checkPosition(isChecked, position);
                if (isChecked) {
                    // Sets the background right away because notifyDataSetChanged only re-binds on
                    // the next layout pass.
                    viewHolder.itemLayout.setBackgroundResource(R.drawable.ticket_green);
                } else {
                    viewHolder.itemLayout.setBackgroundResource(R.drawable.ticket_blue);
                }
            }
        });
        if (list.get(position).checked) {
            holder.itemLayout.setBackgroundResource(R.drawable.ticket_green);
        } else {
            holder.itemLayout.setBackgroundResource(R.drawable.ticket_blue);
        }
        holder.checkBox.setChecked(list.get(position).checked);
        holder.useScopeText.setText("使用范围：" + entity.getCoupon_use_scope());
        String meet_amount = entity.getMeet_amount();

        holder.illustrateText.setText("￥"+entity.getAmount());
        // Any of these values counts as no minimum spend, and the line is hidden. A null
        // meet_amount throws at isEmpty before the other checks run.
        if (!meet_amount.isEmpty() && !"".equals(meet_amount)
                && !"null".equals(meet_amount) && !"0".equals(meet_amount)
                && !"0.0".equals(meet_amount) && !"0.00".equals(meet_amount)) {
            holder.meetAmountText.setVisibility(View.VISIBLE);
            holder.meetAmountText.setText("满" + entity.getMeet_amount() + "使用");

        } else {
            holder.meetAmountText.setVisibility(View.GONE);
        }
        // Start and end values are shown exactly as the entity returns them, with no parsing or
        // formatting.
        holder.validityText.setText("有限期：" + entity.getStartData() + "~"
                + entity.getEnd_date());
        holder.sellerScopeText.setText(entity.getSeller_scope());
        holder.couponCodeText.setText("编码："+entity.getCouponId());
        return convertView;
    }

    public class CouponAvailableViewHolder {
        public CheckBox checkBox;
        public LinearLayout itemLayout;
        TextView illustrateText;// 金额
        TextView useScopeText;// 使用范围
        TextView validityText;// 有效期
        TextView meetAmountText;// 满多少钱可用
        TextView sellerScopeText;// 可用商家
        TextView couponCodeText;// 编码

    }

}
