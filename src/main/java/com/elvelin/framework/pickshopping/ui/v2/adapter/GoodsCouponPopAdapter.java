package com.elvelin.framework.pickshopping.ui.v2.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.widget.ContentLoadingProgressBar;

import com.elvelin.framework.activity.TabActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.couponcenter.entity.CouponCenterSubEntity;
import com.elvelin.framework.pickshopping.ui.v2.GoodsListActivity;
import com.elvelin.framework.recharge.activity.NewRechargeAndFlowActivity;
import com.elvelin.framework.themestreet.ThemeStreetActivity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.google.gson.Gson;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for the coupon pop-up list. Reminder opt-ins (noticeMap) and already-sent reminders
 * (notifiedMap) are keyed by catalog_Id joined with the coupon's content_Id. Both maps persist as
 * JSON in preferences, so they last across adapter instances.
 */
public class GoodsCouponPopAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<CouponCenterSubEntity> list;
    private String catalog_Id;
    private Map<String, Object> noticeMap = new HashMap();
    private Map<String, Object> notifiedMap = new HashMap();
    private String content_Id;
    private Gson gson = new Gson();
    /**
     * Guards initData so the stored maps are read from preferences only once, on the first getView
     * call, and not on every row bind.
     */
    private boolean notLoad = true;
    private String isToasts;

    class CouponViewHolder {
        LinearLayout rightLayout;
        ImageView icon;
        TextView amount;
        TextView meetAmount;
        RelativeLayout clickLayout;
        ImageView useImage;
        TextView content;
        TextView promoCode;
        TextView date;
        TextView hourText;
        TextView minuteText;
        TextView secondText;
        LinearLayout showLayout;
        LinearLayout beginLayout;
        LinearLayout progressLayout;
        ContentLoadingProgressBar progressBar;
        TextView progressText;
        TextView stateText;
        CheckBox checkBox;
    }

    public GoodsCouponPopAdapter(Context context, String catalog_Id) {
        this.context = context;
        this.catalog_Id = catalog_Id;
        this.inflater = LayoutInflater.from(context);
        this.list = new ArrayList<CouponCenterSubEntity>();
    }

    public List<CouponCenterSubEntity> getList() {
        return this.list;
    }


    /**
     * Lazily restores both maps from preferences. If a stored string is empty, the in-memory
     * HashMap is kept. Gson is given the raw HashMap class, so values come back as whatever Gson
     * picks for untyped JSON. Only key presence is checked later.
     */
    private void initData() {
        if (notLoad) {
            notLoad = false;
            String json = PrefsManager.getInstance().getPreferences().getString("noticeMap", "");
            String jsonNotifiedMap = PrefsManager.getInstance().getPreferences().getString("notifiedMap", "");
            if (!TextUtils.isEmpty(json)) {
                noticeMap = gson.fromJson(json, noticeMap.getClass());
            }
            if (!TextUtils.isEmpty(jsonNotifiedMap)) {
                notifiedMap = gson.fromJson(jsonNotifiedMap, notifiedMap.getClass());
            }
        }
    }


    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Must run before the maps are read below. Otherwise the first rows would be bound against
        // empty maps and show every reminder box unchecked.
        initData();
        final CouponViewHolder holder;

        if (convertView == null) {
            holder = new CouponViewHolder();
            convertView = inflater.inflate(R.layout.activity_couponcenter_ad_item, null);
            holder.rightLayout = convertView.findViewById(R.id.layout_right);
            holder.icon = convertView.findViewById(R.id.ico);
            holder.amount = convertView.findViewById(R.id.amount);
            holder.meetAmount = convertView.findViewById(R.id.meet_amount);
            holder.content = convertView.findViewById(com.yalantis.ucrop.R.id.content);
            holder.promoCode = convertView.findViewById(R.id.promo_code);
            holder.date = convertView.findViewById(R.id.date);
            holder.clickLayout = convertView.findViewById(R.id.relat_click);
            holder.useImage = convertView.findViewById(R.id.img_use);
            holder.hourText = convertView.findViewById(R.id.countdown_hour);
            holder.minuteText = convertView.findViewById(R.id.countdown_minute);
            holder.secondText = convertView.findViewById(R.id.countdown_second);
            holder.showLayout = convertView.findViewById(R.id.linear_show);
            holder.beginLayout = convertView.findViewById(R.id.couponcenter_begin);
            holder.progressLayout = convertView.findViewById(R.id.couponcenter_progress);
            holder.progressBar = convertView.findViewById(com.selberix.asdsellerapk.R.id.progress);
            holder.progressText = convertView.findViewById(R.id.progress_txt);
            holder.stateText = convertView.findViewById(R.id.couponstate_txt);
            holder.checkBox = convertView.findViewById(R.id.show_txt);
            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }
        final CouponCenterSubEntity entity = list.get(position);
        // This key must match the one built in the checkbox listener. The stored entry and the
        // rendered checked state rely on the same string.
        final String nodifiedKey = catalog_Id + entity.content_Id;
        boolean isNodified = noticeMap.get(nodifiedKey) != null;
        // The checked state is set before the listener below is attached. A recycled row's old
        // listener is detached first, so setChecked cannot fire it for the previous entity.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(isNodified);
        holder.checkBox.setText(context.getText(isNodified ? R.string.couponcenter_toast_cancel : R.string.couponcenter_toast));
        // A reminder that has already been delivered hides the box. Otherwise it is set back to
        // VISIBLE, since a recycled row may have hidden it.
        if (notifiedMap.containsKey(nodifiedKey)) {
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
        }

        // States 0 to 4 choose the styling: 0 = not started (begin layout), 1-2 = active orange
        // with progress, 3-4 = grey with the stamp image shown. Any other value leaves the
        // recycled row's previous styling in place.
        if (entity.state == 0) {
            holder.beginLayout.setVisibility(View.VISIBLE);
            holder.progressLayout.setVisibility(View.GONE);
            holder.rightLayout.setBackgroundResource(R.drawable.coupon_red_quan);
            holder.icon.setImageResource(R.drawable.ico_coupon_red);
            holder.content.setTextColor(context.getResources().getColor(R.color.black_custom4));
            holder.promoCode.setTextColor(context.getResources().getColor(R.color.orange_red));
            holder.useImage.setVisibility(View.GONE);
            holder.stateText.setText(context.getText(R.string.couponcenter_qing));
        } else if (entity.state == 1 || entity.state == 2) {
            holder.beginLayout.setVisibility(View.GONE);
            holder.progressLayout.setVisibility(View.VISIBLE);
            holder.rightLayout.setBackgroundResource(R.drawable.use_coupon_orangebg);
            holder.icon.setImageResource(R.drawable.use_coupon_orange);
            holder.content.setTextColor(context.getResources().getColor(R.color.black_custom4));
            holder.promoCode.setTextColor(context.getResources().getColor(R.color.orange_red));
            holder.useImage.setVisibility(View.GONE);
        } else if (entity.state == 3 || entity.state == 4) {
            holder.beginLayout.setVisibility(View.GONE);
            holder.progressLayout.setVisibility(View.VISIBLE);
            holder.rightLayout.setBackgroundResource(R.drawable.used_coupon_gray_bg);
            holder.icon.setImageResource(R.drawable.used_coupon_gray);
            holder.content.setTextColor(context.getResources().getColor(R.color.gray_custom));
            holder.promoCode.setTextColor(context.getResources().getColor(R.color.gray_custom));
            holder.useImage.setVisibility(View.VISIBLE);
        }

        // The state label and stamp drawable are set separately from the colour block above. State
        // 0 already set its label there, and state 1 sets no stamp image.
        if (entity.state == 1) {
            holder.stateText.setText(context.getText(R.string.couponcenter_lq));
        } else if (entity.state == 2) {
            holder.stateText.setText(context.getText(R.string.couponcenter_sy));
            holder.useImage.setBackgroundResource(R.drawable.yilinyong);
        } else if (entity.state == 3) {
            holder.stateText.setText(context.getText(R.string.couponcenter_gg));
            holder.useImage.setBackgroundResource(R.drawable.coupon_yishiyong);
        } else if (entity.state == 4) {
            holder.useImage.setBackgroundResource(R.drawable.yiqiangguang);
            holder.stateText.setText(context.getText(R.string.couponcenter_gg));
        }

        // Type 4 amounts are shown with an "M" suffix. Every other type gets the currency string
        // in front, with the amount formatted to 0 decimals.
        if (entity.coupon_type == 4) {
            holder.amount.setText(entity.amount + "M");
        } else {
            SpannableStringBuilder style = new SpannableStringBuilder(context.getString(R.string.money) + NetworkUtil.formatNumber(String.valueOf(entity.amount), 0));
            // Only the first character, the currency symbol, is shrunk to 14dp-equivalent pixels.
            // Example: at density 3.0 the span size is 42 px.
            style.setSpan(new AbsoluteSizeSpan((int) (14 * NetworkUtil.getDensity())), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.amount.setText(style);
        }

        // A threshold of zero or less means no minimum spend, so the line is cleared. It must be
        // cleared explicitly because the row view is recycled.
        if (entity.meet_amount > 0.00) {
            holder.meetAmount.setText(String.format(context.getString(R.string.goods_detail_coupon_item_meet_amount), String.valueOf(entity.meet_amount)));
        } else {
            holder.meetAmount.setText("");
        }

        // Dates arrive as strings with epoch milliseconds inside parentheses. Only the text
        // between the first "(" and the last ")" is parsed as a long. A non-empty string without
        // parentheses or digits there throws during binding.
        String begin = !TextUtils.isEmpty(entity.coupon_begin_date) ? DateUtils.formatDate("yyyy-MM-dd", Long.valueOf(entity.coupon_begin_date.substring(entity.coupon_begin_date.indexOf("(") + 1, entity.coupon_begin_date.lastIndexOf(")")))) : "";
        String end = !TextUtils.isEmpty(entity.coupon_end_date) ? DateUtils.formatDate("yyyy-MM-dd", Long.valueOf(entity.coupon_end_date.substring(entity.coupon_end_date.indexOf("(") + 1, entity.coupon_end_date.lastIndexOf(")")))) : "";
        holder.date.setText(String.format(context.getString(R.string.goods_detail_coupon_item_date), begin, end));

        // The countdown only starts when the end time is still in the future. For past or empty
        // end times, the hour/minute/second views keep their previous text.
        if (holder.hourText.getTag() instanceof CountDownTimer) {
            ((CountDownTimer) holder.hourText.getTag()).cancel();
            holder.hourText.setTag(null);
        }
        if (!TextUtils.isEmpty(entity.end_time)) {
            long endTime = Long.valueOf(entity.end_time.substring(entity.end_time.indexOf("(") + 1, entity.end_time.lastIndexOf(")")));
            long diff = endTime - DateUtils.getCurrentTime();
            if (diff > 0)
                countDown(diff, holder.hourText, holder.minuteText, holder.secondText);
        }

        // Progress is only written when process is positive. A recycled row otherwise keeps the
        // previous bar and text.
        if (entity.process > 0) {
            int progress = entity.process;
            holder.progressBar.setProgress(progress);
            holder.progressText.setText(String.format(context.getString(R.string.couponcenter_progress), progress + "%"));
        }

        holder.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 1 claims the coupon. Any other state opens the screen where the coupon can
                // be used, chosen by coupon_type. Unknown types do nothing.
                if (entity.state == 1) {
                    // 领取优惠券
                    getCoupon(entity);
                } else {
                    // 前往使用
                    switch (entity.coupon_type) {
                        case 0:
                            context.startActivity(new Intent(context, TabActivity.class).putExtra("tabNum", 0));
                            break;
                        case 1:
                            context.startActivity(new Intent(context, GoodsListActivity.class).putExtra("vendor_id", entity.coupon_val));
                            break;
                        case 2:
                            context.startActivity(new Intent(context, GoodsListActivity.class).putExtra("brand_id", entity.coupon_val));
                            break;
                        case 3:
                            context.startActivity(new Intent(context, GoodsListActivity.class).putExtra("goods_id", entity.coupon_val));
                            break;
                        // Type 4 and type 5 open the same recharge screen with the two flags
                        // reversed.
                        case 4:
                            context.startActivity(new Intent(context, NewRechargeAndFlowActivity.class)
                                    .putExtra("UyouRecharge", "0")
                                    .putExtra("FlowRecharge", "1"));
                            break;
                        case 5:
                            context.startActivity(new Intent(context, NewRechargeAndFlowActivity.class)
                                    .putExtra("UyouRecharge", "1")
                                    .putExtra("FlowRecharge", "0"));
                            break;
                        case 6:
                            context.startActivity(new Intent(context, ThemeStreetActivity.class)
                                    .putExtra("STATE", entity.coupon_val));
                            break;
                    }
                }
            }
        });

        // The listener is replaced on every bind so it captures the current entity. The map key is
        // rebuilt from that entity rather than reused from outside.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isNodified) {
                holder.checkBox.setText(context.getText(isNodified ? R.string.couponcenter_toast_cancel : R.string.couponcenter_toast));
                // The dialog receives the inverted flag: when checking the box it shows the
                // first-time message, and when unchecking it shows the cancel message.
                showReleaseDialog(!isNodified);
                // A stored value of "0" means the coupon had no end time. Otherwise the stored
                // value is the millisecond text taken from inside the parentheses.
                String end_time = "0";
                String nodifiedKey = catalog_Id + entity.content_Id;
                if (!TextUtils.isEmpty(entity.end_time)) {
                    end_time = entity.end_time.substring(entity.end_time.indexOf("(") + 1, entity.end_time.lastIndexOf(")"));
                }
                if (isNodified) {
                    noticeMap.put(nodifiedKey, end_time);
                } else {
                    noticeMap.remove(nodifiedKey);
                }
                // The whole map is rewritten to preferences on each toggle, which keeps the stored
                // copy identical to the in-memory one.
                PrefsManager.getInstance().putString("noticeMap", gson.toJson(noticeMap));
            }
        });

        return convertView;
    }


    /**
     * Starts a one-second CountDownTimer that writes HH, MM and SS into the given views. The timer
     * is kept as the hour view's tag, so a rebind of the row can cancel it.
     */
    private void countDown(long time, final TextView hourText, final TextView minuteText, final TextView secondText) {
        CountDownTimer countdown = new CountDownTimer(time, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The remainder after whole days. Hours therefore wrap within a day and are always
                // below 24. Example: 90,061,000 ms (1 d 1 h 1 m 1 s) gives 1 h, 1 m, 1 s.
                long days = millisUntilFinished % (1000 * 60 * 60 * 24);
                int hours = (int) (days / (1000 * 60 * 60));

                long hourMillis = days % (1000 * 60 * 60);
                int minute = (int) (hourMillis / (1000 * 60));

                long minuteMillis = hourMillis % (1000 * 60);
                // The division is integer division before ceil, so seconds are truncated. For
                // example, 1,999 ms shows as 01.
                double second = Math.ceil((double) (minuteMillis / 1000));

                // Values below 10 are zero-padded to two digits.
                if (hours >= 0 && hours < 10) {
                    hourText.setText("0" + hours);
                } else {
                    hourText.setText(String.valueOf(hours));
                }

                if (minute >= 0 && minute < 10) {
                    minuteText.setText("0" + minute);
                } else {
                    minuteText.setText(String.valueOf(minute));
                }

                if (second >= 0 && second < 10) {
                    secondText.setText("0" + (int) second);
                } else {
                    secondText.setText(String.valueOf((int) second));
                }

            }

            @Override
            public void onFinish() {
                hourText.setText("00");
                minuteText.setText("00");
                secondText.setText("00");
            }
        };
        countdown.start();
        hourText.setTag(countdown);
    }

    /**
     * Shows the reminder explanation dialog. When the flag is true, only the first line is shown
     * and the second is set INVISIBLE, so it still takes up space. Tapping the root layout closes
     * the dialog.
     */
    private void showReleaseDialog(boolean isNodified) {
        final AppCompatDialog dialog = new AppCompatDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.activity_couponcentere_dialog, null);
        if (isNodified) {
            ((TextView) view.findViewById(R.id.review_content1)).setText(R.string.couponcenter_toast_canceltxt);
            ((TextView) view.findViewById(R.id.review_content2)).setText(R.string.couponcenter_toasttxt2);
            view.findViewById(R.id.review_content2).setVisibility(View.INVISIBLE);
        } else {
            ((TextView) view.findViewById(R.id.review_content1)).setText(R.string.couponcenter_toasttxt1);
            ((TextView) view.findViewById(R.id.review_content2)).setText(R.string.couponcenter_toasttxt2);
            view.findViewById(R.id.review_content2).setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.linear_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Sends the claim request for this seller and coupon. On the result code "0000" it broadcasts
     * a refresh for the coupon's catalog and does not change this list itself. A null response
     * shows a data-error toast.
     */
    private void getCoupon(final CouponCenterSubEntity entity) {

        try {

            JSONObject object = new JSONObject();
            object.put("CouponsAction", "set_couponcenter_coupon");
            object.put("seller_id", PrefsManager.getInstance().getPreferences().getString("euserId", ""));
            object.put("content_id", entity.content_Id);
            String pda = object.toString();

            new AsyncHttpUtils().request2(pda, ApiConstants.COUPONS_ACTION, ApiConstants.SERVICE_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String content, Throwable error) {
                    try {
                        if (content == null) {
                            Toast.makeText(context, context.getText(R.string.dataerr), Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                JSONObject json = new JSONObject(content);
                                // getString throws JSONException if "Code" is missing. That
                                // exception is caught below and shows a data-error toast.
                                if (json.getString("Code").equals("0000")) {
                                    context.sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_COUPONCENTER_REFRESH").putExtra("catalog_id", entity.catalog_Id));
                                } else {
                                    Toast.makeText(context, context.getText(R.string.dataerr), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(context, context.getText(R.string.dataerr), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
