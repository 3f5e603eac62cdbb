package com.elvelin.framework.pickshopping.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvelin.framework.pickshopping.ui.v2.entity.CouponEntity;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<CouponEntity> list;

    private boolean usable;
    private boolean overdue;
    private boolean isChecked;

    public List<CouponEntity> getList() {
        return list;
    }

    public CouponAdapter(Context context, boolean usable, boolean overdue, boolean isChecked) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = new ArrayList<>();
        this.usable = usable;
        this.overdue = overdue;
        this.isChecked = isChecked;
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
        CouponViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new CouponViewHolder();
            convertView = inflater.inflate(R.layout.popup_select_coupon_item, null);
            viewHolder.rightLayout = (LinearLayout) convertView.findViewById(R.id.layout_right);
            viewHolder.iconLayout = (ImageView) convertView.findViewById(R.id.ico);
            viewHolder.amountText = (TextView) convertView.findViewById(R.id.amount);
            viewHolder.meetAmountText = (TextView) convertView.findViewById(R.id.meet_amount);
            viewHolder.contentText = (TextView) convertView.findViewById(com.yalantis.ucrop.R.id.content);
            viewHolder.promoCodeText = (TextView) convertView.findViewById(R.id.promo_code);
            viewHolder.dateText = (TextView) convertView.findViewById(R.id.date);
            viewHolder.useImage = (ImageView) convertView.findViewById(R.id.img_use);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.coupon_check);
            viewHolder.startLayout = (LinearLayout) convertView.findViewById(R.id.linear_start);
            viewHolder.checkLayout = (LinearLayout) convertView.findViewById(R.id.linear_check);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CouponViewHolder) convertView.getTag();
        }
        final CouponEntity entity = list.get(position);
        // Styling depends only on the adapter-wide usable flag, not on each coupon, so one adapter
        // shows either all active or all gray rows.
        viewHolder.rightLayout.setBackgroundResource(usable ? R.drawable.use_coupon_orangebg : R.drawable.used_coupon_gray_bg);
        viewHolder.iconLayout.setImageResource(usable ? R.drawable.use_coupon_orange : R.drawable.used_coupon_gray);
        viewHolder.contentText.setTextColor(context.getResources().getColor(usable ? R.color.black_custom4 : R.color.gray_custom));
        viewHolder.promoCodeText.setTextColor(context.getResources().getColor(usable ? R.color.orange_red : R.color.gray_custom));
        viewHolder.checkBox.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the start area's space so row layout does not shift
        // when checking is off.
        viewHolder.startLayout.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
        viewHolder.useImage.setVisibility(View.GONE);
        if (entity.coupon_type == 4) {
            viewHolder.amountText.setText(entity.coupon_amount + "M");
        } else {
            // Unlike the other coupon list, the amount goes through formatAmount with 0 as its
            // second argument before display.
            SpannableStringBuilder ssb = new SpannableStringBuilder(context.getString(R.string.money) + NetworkUtil.formatAmount(String.valueOf(entity.amount), 0));
            ssb.setSpan(new AbsoluteSizeSpan((int) (14f * NetworkUtil.getDensity())), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.amountText.setText(ssb);
        }
        if (entity.meet_amount > 0f) {
            viewHolder.meetAmountText.setText(String.format(context.getString(R.string.goods_detail_coupon_item_meet_amount), String.valueOf(entity.meet_amount)));
        } else {
            viewHolder.meetAmountText.setText("");
        }
        viewHolder.contentText.setText(entity.goods_scope);
        viewHolder.promoCodeText.setText(String.format(context.getResources().getString(R.string.goods_detail_coupon_item_promo_code), entity.promo_code));
        String beginDate = "";
        if (!TextUtils.isEmpty(entity.begin_date)) {
            String begin = entity.begin_date.substring(entity.begin_date.indexOf("(") + 1, entity.begin_date.lastIndexOf(")"));
            beginDate = DateUtils.format("yyyy-MM-dd", Long.valueOf(begin));
        }
        String endDate = "";
        if (!TextUtils.isEmpty(entity.end_date)) {
            String end = entity.end_date.substring(entity.end_date.indexOf("(") + 1, entity.end_date.lastIndexOf(")"));
            endDate = DateUtils.format("yyyy-MM-dd", Long.valueOf(end));
        }
        viewHolder.dateText.setText(String.format(context.getString(R.string.goods_detail_coupon_item_date), beginDate, endDate));

        // 选中的优惠券
        long id = PrefsManager.getInstance().getPreferences().getLong("COUPON_CHECKID", 0);
        if (id != 0 && entity.Id == id) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(entity.checked);
        }

        // Copied into a final local so the click listener can reach the holder of this bind.
        final CouponViewHolder viewHolder1 = viewHolder;
        viewHolder.checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder1.checkBox.isChecked();
                // The action follows the checkbox's current display, not entity.checked, so the
                // preference and entity are toggled to the opposite of what is shown.
                if (viewHolder1.checkBox.isChecked()) {
                    // Unchecking clears the stored id to 0. Checking another row overwrites it and
                    // clears the other entities' checked flags, so only that row shows checked.
                    PrefsManager.getInstance().putLong("COUPON_CHECKID", 0l);
                    entity.checked = false;
                } else {
                    for (CouponEntity other : list) {
                        other.checked = false;
                    }
                    PrefsManager.getInstance().putLong("COUPON_CHECKID", entity.Id);
                    entity.checked = true;
                    notifyDataSetChanged();
                }
                viewHolder1.checkBox.setChecked(entity.checked);
                // The entity is put into the Intent as an extra, so CouponEntity must be
                // Serializable or Parcelable; receivers get both check and uncheck events.
                context.sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_COUPON_SUBMIT").putExtra("CouponEntity", entity));
            }
        });
        return convertView;
    }

    class CouponViewHolder {
        LinearLayout rightLayout;
        ImageView iconLayout;
        TextView amountText;
        TextView meetAmountText;
        TextView contentText;
        TextView promoCodeText;
        TextView dateText;
        ImageView useImage;
        CheckBox checkBox;
        LinearLayout startLayout;
        LinearLayout checkLayout;
    }

}
