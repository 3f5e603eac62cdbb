package com.elvelin.framework.pickshopping.adapter;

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

import com.elvelin.framework.pickshopping.ui.v2.entity.CouponEntity;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

public class AvailableCouponAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<CouponEntity> list;
    private String coupon_id;

    public List<CouponEntity> getList() {
        return list;
    }

    public AvailableCouponAdapter(Context context, String coupon_id) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = new ArrayList<>();
        this.coupon_id = coupon_id;
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        AvailableCouponViewHolder holder = null;
        if (convertView == null) {
            holder = new AvailableCouponViewHolder();
            convertView = inflater.inflate(R.layout.popup_select_coupon_item, null);
            holder.background = (LinearLayout) convertView.findViewById(R.id.layout_right);
            holder.icon = (ImageView) convertView.findViewById(R.id.ico);
            holder.amountText = (TextView) convertView.findViewById(R.id.amount);
            holder.meetAmountText = (TextView) convertView.findViewById(R.id.meet_amount);
            holder.contentText = (TextView) convertView.findViewById(com.yalantis.ucrop.R.id.content);
            holder.promoCodeText = (TextView) convertView.findViewById(R.id.promo_code);
            holder.dateText = (TextView) convertView.findViewById(R.id.date);

            convertView.setTag(holder);
        } else {
            holder = (AvailableCouponViewHolder) convertView.getTag();
        }
        CouponEntity entity = list.get(position);
        // Gray styling applies only when a coupon_id was given and differs from this row's Id;
        // with no coupon_id every row is shown in the active red style. The same test is repeated
        // for the icon and the three text colours.
        holder.background.setBackgroundResource(!TextUtils.isEmpty(coupon_id) && !coupon_id.equals(String.valueOf(entity.Id)) ? R.drawable.pic_coupon_pressed_gray : R.drawable.pic_coupon_normal_red);
        holder.icon.setImageResource(!TextUtils.isEmpty(coupon_id) && !coupon_id.equals(String.valueOf(entity.Id)) ? R.drawable.pic_coupon_quan_gray : R.drawable.pic_coupon_quan);
        holder.contentText.setTextColor(context.getResources().getColor(!TextUtils.isEmpty(coupon_id) && !coupon_id.equals(String.valueOf(entity.Id)) ? R.color.gray_custom : R.color.black_custom4));
        holder.promoCodeText.setTextColor(context.getResources().getColor(!TextUtils.isEmpty(coupon_id) && !coupon_id.equals(String.valueOf(entity.Id)) ? R.color.gray_custom : R.color.orange_red));
        holder.dateText.setTextColor(context.getResources().getColor(!TextUtils.isEmpty(coupon_id) && !coupon_id.equals(String.valueOf(entity.Id)) ? R.color.gray_custom : R.color.black_custom4));
        if (entity.coupon_type == 4) {
            // Type 4 shows coupon_amount with an M suffix instead of a money amount.
            holder.amountText.setText(entity.coupon_amount + "M");
        } else {
            SpannableStringBuilder ssb = new SpannableStringBuilder(context.getString(R.string.money) + entity.amount);
            // Only the first character, the currency sign from R.string.money, is resized; this
            // assumes that string is a single character. Example: density 2.0 gives a 28 px span.
            ssb.setSpan(new AbsoluteSizeSpan((int) (14f * NetworkUtil.getDensity())), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.amountText.setText(ssb);
        }
        // A threshold of zero or less means no minimum spend, so the text is cleared rather than
        // hidden to keep recycled rows from showing a stale value.
        if (entity.meet_amount > 0f) {
            holder.meetAmountText.setText(String.format(context.getString(R.string.goods_detail_coupon_item_meet_amount), String.valueOf(entity.meet_amount)));
        } else {
            holder.meetAmountText.setText("");
        }
        holder.contentText.setText(entity.goods_scope);
        holder.promoCodeText.setText(String.format(context.getResources().getString(R.string.goods_detail_coupon_item_promo_code), entity.promo_code));
        String beginDate = "";
        if (!TextUtils.isEmpty(entity.begin_date)) {
            // Dates arrive wrapped in parentheses, so the digits between the first "(" and last
            // ")" are parsed as a long timestamp. A value with no parentheses or non-numeric
            // content throws.
            String begin = entity.begin_date.substring(entity.begin_date.indexOf("(") + 1, entity.begin_date.lastIndexOf(")"));
            beginDate = DateUtils.format("yyyy-MM-dd", Long.valueOf(begin));
        }
        String endDate = "";
        if (!TextUtils.isEmpty(entity.end_date)) {
            String end = entity.end_date.substring(entity.end_date.indexOf("(") + 1, entity.end_date.lastIndexOf(")"));
            endDate = DateUtils.format("yyyy-MM-dd", Long.valueOf(end));
        }
        holder.dateText.setText(String.format(context.getString(R.string.goods_detail_coupon_item_date), beginDate, endDate));
        return convertView;
    }

    class AvailableCouponViewHolder {
        LinearLayout background;
        ImageView icon;
        TextView amountText;
        TextView meetAmountText;
        TextView contentText;
        TextView promoCodeText;
        TextView dateText;
    }

}
