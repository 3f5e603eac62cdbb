package com.elvelin.framework.mycoupon.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvelin.framework.mycoupon.entiy.MyCouponEntity;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for coupons. usable picks orange or grey styling. overdue matters only when the
 * coupon is not usable, and picks the expired or used stamp.
 */
public class MyCouponAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<MyCouponEntity> list;
    private boolean usable;
    private boolean overdue;

    public List<MyCouponEntity> getList() {
        return list;
    }

    public MyCouponAdapter(Context context, boolean usable, boolean overdue) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        list = new ArrayList<>();
        this.usable = usable;
        this.overdue = overdue;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponViewHolder viewHolder;
        if (convertView == null){
            viewHolder = new CouponViewHolder();
            // Inflating with a null parent drops the root layout params from the item XML.
            convertView = inflater.inflate(R.layout.popup_select_coupon_item,null);
            viewHolder.rightLayout = (LinearLayout)convertView.findViewById(R.id.layout_right);
            viewHolder.icon = (ImageView)convertView.findViewById(R.id.ico);
            viewHolder.amountText = (TextView)convertView.findViewById(R.id.amount);
            viewHolder.meetAmountText = (TextView)convertView.findViewById(R.id.meet_amount);
            // The content view id comes from another library's R class and must match the id used
            // in popup_select_coupon_item.
            viewHolder.contentText = (TextView)convertView.findViewById(com.yalantis.ucrop.R.id.content);
            viewHolder.promoCodeText = (TextView)convertView.findViewById(R.id.promo_code);
            viewHolder.dateText = (TextView)convertView.findViewById(R.id.date);
            viewHolder.startLayout = (LinearLayout)convertView.findViewById(R.id.linear_start);
            viewHolder.useImage = (ImageView)convertView.findViewById(R.id.img_use);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (CouponViewHolder) convertView.getTag();
        }

        MyCouponEntity entity = list.get(position);
        viewHolder.rightLayout.setBackgroundResource(usable ? R.drawable.use_coupon_orangebg: R.drawable.used_coupon_gray_bg);
        viewHolder.icon.setImageResource(usable ? (R.drawable.use_coupon_orange):(R.drawable.used_coupon_gray));
        viewHolder.contentText.setTextColor(context.getResources().getColor(usable ? R.color.black_custom4 : R.color.gray_custom));
        viewHolder.promoCodeText.setTextColor(context.getResources().getColor(usable ? R.color.orange_red : R.color.gray_custom));
        // Every styled attribute is set on both branches, so recycled rows never keep a previous
        // row's look.
        viewHolder.useImage.setVisibility(usable ? View.GONE : View.VISIBLE);
        if (!usable){
            viewHolder.useImage.setImageResource(overdue ? (R.drawable.coupon_yiguoqi):(R.drawable.coupon_yishiyong));
        }

        // Type 4 shows coupon_amount with an "M" suffix. Every other type shows the currency
        // symbol plus amount with no decimals.
        if (entity.coupon_type == 4) {
            viewHolder.amountText.setText(entity.coupon_amount + "M");
        } else {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(context.getString(R.string.money) + NetworkUtil.formatAmount(entity.amount, 0));
            // Only the first character, the currency symbol, is resized to 14 scaled by the font
            // factor. This assumes R.string.money is one character.
            stringBuilder.setSpan(new AbsoluteSizeSpan((int) (14.0F * NetworkUtil.getFontScale())),0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.amountText.setText(stringBuilder);
        }

        // meet_amount must be a numeric string, since null or an empty string throws. A value of 0
        // or less hides the threshold text.
        if (Double.parseDouble(entity.meet_amount) > 0){
            viewHolder.meetAmountText.setText(String.format(context.getString(R.string.goods_detail_coupon_item_meet_amount),entity.meet_amount));
        }else{
            viewHolder.meetAmountText.setText("");
        }

        viewHolder.contentText.setText(entity.goods_scope);
        viewHolder.promoCodeText.setText(String.format(context.getResources().getString(R.string.goods_detail_coupon_item_promo_code), entity.promo_code));
        String start = "";
        String end = "";
        if (!TextUtils.isEmpty(entity.begin_date)) {
            // Dates look like "/Date(1500000000000)/", and the digits between the parentheses are
            // epoch milliseconds. A missing parenthesis or a non-digit such as a timezone suffix
            // makes this throw.
            long time = Long.valueOf(entity.begin_date.substring(entity.begin_date.indexOf("(") + 1, entity.begin_date.lastIndexOf(")")));
            start = DateUtils.format("yyyy-MM-dd",time);
        }

        if (!TextUtils.isEmpty(entity.end_date)) {
            long time = Long.valueOf(entity.end_date.substring(entity.end_date.indexOf("(") + 1, entity.end_date.lastIndexOf(")")));
            end = DateUtils.format("yyyy-MM-dd", time);
        }
        viewHolder.dateText.setText(String.format(context.getString(R.string.goods_detail_coupon_item_date), start, end));
        return convertView;
    }


    class CouponViewHolder{
        LinearLayout rightLayout;
        ImageView icon;
        TextView amountText;
        TextView meetAmountText;
        TextView contentText;
        TextView promoCodeText;
        TextView dateText;
        LinearLayout startLayout;
        ImageView useImage;
    }
}
