package com.elvelin.framework.pickshopping.ui.v2;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvelin.framework.activity.TabActivity;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.couponcenter.activity.CouponCenterActivity;
import com.elvelin.framework.couponcenter.adapter.CouponCenterSubAdapter;
import com.elvelin.framework.couponcenter.adapter.CouponPopAdapter;
import com.elvelin.framework.couponcenter.entity.CouponCenterDetailEntity;
import com.elvelin.framework.couponcenter.entity.CouponCenterSubEntity;
import com.elvelin.framework.http.response.IntegerResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.recharge.activity.NewRechargeAndFlowActivity;
import com.elvelin.framework.themestreet.ThemeStreetActivity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import java.util.List;

import org.json.JSONObject;

/**
 * Bottom-sheet popup listing coupons. With no order coupons it shows the general coupon list
 * through an adapter; otherwise order coupons use the adapter and the remaining coupons are
 * inflated by hand as footer rows.
 */
public class SelectCouponPopupWindow extends PopupWindow {

    public SelectCouponPopupWindow(Context context, UserEntity user, final List<CouponCenterSubEntity> orderCouponLst, final List<CouponCenterDetailEntity.CouponEntity> couponLst) {
        super(context);
        final View layout = LayoutInflater.from(context).inflate(R.layout.popup_select_list, null);
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.AnimBottomTranslateAlpha);
        // A non-null background drawable lets the popup close on outside touch and back press;
        // with a null background those events are not delivered.
        setBackgroundDrawable(new BitmapDrawable());
        TextView fullamount, amount, content, promo_code, date;
        ImageView ico;
        ImageView img_use;
        layout.findViewById(R.id.empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });

        final TextView title = (TextView) layout.findViewById(R.id.title);
        title.setText(R.string.couponcenter_lqcoupon);

        final ImageView close = (ImageView) layout.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });

        // The scale factor is kept fractional and each derived size, such as 49 and 360, is
        // truncated to int only after multiplying.
        double scalefactor = NetworkUtil.getScaleFactor();
        View view_no = LayoutInflater.from(context).inflate(R.layout.activity_couponcenter_no, null);
        View view_listtitle = LayoutInflater.from(context).inflate(R.layout.activity_couponcenter_listtitle, null);

        LinearLayout linear_useparent = (LinearLayout) view_listtitle.findViewById(R.id.linear_useparent);
        linear_useparent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (scalefactor * 49)));

        final ListView list = (ListView) layout.findViewById(android.R.id.list);
        list.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.home_bg)));
        ViewGroup.LayoutParams lp = list.getLayoutParams();
        // A null or empty order list and a non-empty one both set the list height to 360 scaled
        // units; the branches differ only in content.
        if (orderCouponLst == null || orderCouponLst.size() == 0) {
            lp.height = (int) (scalefactor * 360);
            list.setLayoutParams(lp);
            CouponPopAdapter adapter = new CouponPopAdapter(context, true);
            list.setAdapter(adapter);
            // Header views go in only when there are general coupons, so an empty popup shows no
            // "none" banner or section title. Headers are not selectable, since isSelectable is
            // false.
            if (couponLst != null && couponLst.size() != 0) {
                adapter.getList().addAll(couponLst);
                list.addHeaderView(view_no, null, false);
                list.addHeaderView(view_listtitle, null, false);
            }
            adapter.notifyDataSetChanged();
        } else {
            lp.height = (int) (scalefactor * 360);
            list.setLayoutParams(lp);

            CouponCenterSubAdapter adapter = new CouponCenterSubAdapter(context, "");
            list.setAdapter(adapter);
            adapter.getList().addAll(orderCouponLst);
            adapter.notifyDataSetChanged();
            // the remaining coupons are appended below the order coupons as footer rows
            if (couponLst != null && couponLst.size() != 0) {
                // The section title is added as a selectable footer before the per-coupon rows, so
                // it sits directly under the order coupons.
                list.addFooterView(view_listtitle);
                for (int i = 0; i < couponLst.size(); i++) {
                    // Each coupon gets a freshly inflated row because footer views are not
                    // recycled; a single view cannot be added twice.
                    final View view = LayoutInflater.from(context).inflate(R.layout.popup_select_coupon_item, null);

                    final CouponCenterDetailEntity.CouponEntity coupon = couponLst.get(i);

                    amount = (TextView) view.findViewById(R.id.amount);
                    fullamount = (TextView) view.findViewById(R.id.meet_amount);
                    content = (TextView) view.findViewById(R.id.content);
                    promo_code = (TextView) view.findViewById(R.id.promo_code);
                    date = (TextView) view.findViewById(R.id.date);
                    ico = (ImageView) view.findViewById(R.id.ico);
                    img_use = (ImageView) view.findViewById(R.id.img_use);
                    // The "used" mark is always hidden for these rows; they are offered coupons,
                    // not applied ones.
                    img_use.setVisibility(View.GONE);
                    final LinearLayout layout_right = (LinearLayout) view.findViewById(R.id.layout_right);
                    ico.setBackgroundResource(R.drawable.use_coupon_orange);
                    layout_right.setBackgroundResource(R.drawable.use_coupon_orangebg);
                    SpannableStringBuilder ssb = new SpannableStringBuilder(context.getString(R.string.money) + NetworkUtil.formatAmount("" + coupon.amount, 0));
                    // Only the first character, the currency sign, is drawn at 14 scaled units, so
                    // the amount digits keep the layout's size.
                    ssb.setSpan(new AbsoluteSizeSpan((int) (14 * NetworkUtil.getScaleFactor())), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    amount.setText(ssb);
                    // A meet amount of zero or less means no minimum spend, so the threshold text
                    // is cleared. A positive value is truncated to an int for display, so 99.9
                    // shows as 99.
                    if (coupon.meet_amount > 0) {
                        fullamount.setText(String.format(context.getString(R.string.goods_detail_coupon_item_meet_amount), String.valueOf((int) coupon.meet_amount)));
                    } else {
                        fullamount.setText("");
                    }
                    content.setText(coupon.goods_scope);
                    promo_code.setText(String.format(context.getResources().getString(R.string.goods_detail_coupon_item_promo_code), coupon.promo_code));
                    String formatbegindate = "", formatenddate = "";
                    // dates arrive as "...(millis)..."; the value between the parentheses is formatted
                    if (!TextUtils.isEmpty(coupon.begin_date)) {
                        // Only the text between the first "(" and the last ")" is parsed as epoch
                        // millis, and a begin date such as "/Date(1500000000000)/" yields that
                        // number. An empty date leaves the display blank; text without parentheses
                        // or with non-numeric content throws.
                        formatbegindate = DateUtils.formatDate("yyyy-MM-dd", Long.valueOf(coupon.begin_date.substring(coupon.begin_date.indexOf("(") + 1, coupon.begin_date.lastIndexOf(")"))));
                    }
                    if (!TextUtils.isEmpty(coupon.end_date)) {
                        formatenddate = DateUtils.formatDate("yyyy-MM-dd", Long.valueOf(coupon.end_date.substring(coupon.end_date.indexOf("(") + 1, coupon.end_date.lastIndexOf(")"))));
                    }
                    date.setText(String.format(context.getString(R.string.goods_detail_coupon_item_date), formatbegindate, formatenddate));

                    layout_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The scope decides the destination: 0 opens the home tab; 1, 2 and 3
                            // open the goods list filtered by vendor, brand or goods id; 4 and 5
                            // open recharge with opposite flags; 6 opens the theme street. Any
                            // other value does nothing.
                            switch (coupon.scope) {
                                case 0:
                                    context.startActivity(new Intent(context, TabActivity.class).putExtra("tabNum", 0));
                                    break;
                                case 1:
                                    context.startActivity(new Intent(context, GoodsListActivity.class).putExtra("vendor_id", coupon.scope_value));
                                    break;
                                case 2:
                                    context.startActivity(new Intent(context, GoodsListActivity.class).putExtra("brand_id", coupon.scope_value));
                                    break;
                                case 3:
                                    context.startActivity(new Intent(context, GoodsListActivity.class).putExtra("goods_id", coupon.scope_value));
                                    break;
                                case 4:
                                    context.startActivity(new Intent(context, NewRechargeAndFlowActivity.class).putExtra("UyouRecharge", "0").putExtra("FlowRecharge", "1"));
                                    break;
                                case 5:
                                    context.startActivity(new Intent(context, NewRechargeAndFlowActivity.class).putExtra("UyouRecharge", "1").putExtra("FlowRecharge", "0"));
                                    break;
                                case 6:
                                    context.startActivity(new Intent(context, ThemeStreetActivity.class).putExtra("STATE",coupon.scope_value));
                                    break;
                            }
                        }
                    });
                    list.addFooterView(view);
                }
            }
        }
        // "More" opens the coupon center on tab index 1 regardless of which branch built the list.
        final LinearLayout linear_more = (LinearLayout) layout.findViewById(R.id.linear_more);
        linear_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, CouponCenterActivity.class).putExtra("tab", 1));
            }
        });
    }

    /**
     * Binds the given coupon code to the user's seller id on the server. A response code of "0000"
     * counts as success and closes the popup; otherwise the server message is toasted, or a
     * generic error if there is none.
     */
    private void setcouponsuser(final Context context,UserEntity user,String coupon_code,final int couponCode_num)
    {
        try {
            JSONObject param=new JSONObject();
            param.put("CouponsAction", "setcouponsuser");
            param.put("seller_id", user.getSeller_id());
            param.put("coupons_code", coupon_code);
            new AsyncHttpUtils().request2(param.toString(), ApiConstants.COUPONS_ACTION,ApiConstants.SERVICE_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int code, String response, Throwable error) {
                    ((SuperActivity) context).hideProgressDialog();
                    // A null or unparsable response yields null, which falls through to the
                    // generic error toast.
                    IntegerResponse t = JsonUtils.fromJson(response,IntegerResponse.class);
                    if(t != null && !TextUtils.isEmpty(t.Code) && t.Code.equals("0000"))
                    {
                        dismiss();
                        return;
                    }
                    if (t != null && !TextUtils.isEmpty(t.Message)) {
                        ((SuperActivity) context).showToast(t.Message);
                    } else {
                        ((SuperActivity) context).showToast(R.string.requesterror);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
