package com.elvelin.framework.shareearn.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.income.activity.MyIncomeWealthFragment;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.shareearn.response.ProfitResponse;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profit breakdown for one day, taken from the "date" extra. It shows the per-source counts, the
 * formula text, and an activity index, and it opens share pop-ups for two URLs from the response.
 */
public class ProfitRecordItemActivity extends SuperActivity implements View.OnClickListener {

    private UserEntity userEntity;
    private TextView profit_visitors,profit_new_customers,profit_cps,profit_again,profit_click,profit_share,profit_my,profit_name;

    private LinearLayout linear_share_toast,linear_profit_hyue;
    private String share_makes_target_url,share_makes_active_url;
    private ShareEranPopupWindow shareEranPopupWindow;

    private LinearLayout add_ll;
    private TextView share_zstxt,profit_value;
    private LinearLayout linear_profit_my;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profitrecord_item);
        setSupportActionBar((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));
        getSupportActionBar().show();
        ActionBar.LayoutParams pp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View cv = this.getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(cv, pp);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        findViewById(R.id.actionbar_back).setOnClickListener(this);

        TextView tv = (TextView) findViewById(R.id.actionbar_title);
        tv.setText(R.string.shareearn_porfit_record_title);
        TextView textView = (TextView) findViewById(R.id.option_text);
        // The option text, labelled "明细", is made visible. initEvent registers no click listener
        // for it, so the onClick case for option_text is reached only if a listener is attached
        // elsewhere.
        textView.setVisibility(View.VISIBLE);
        initView();
        initEvent();
    }

    private void initEvent() {
        linear_profit_hyue.setOnClickListener(this);
        linear_share_toast.setOnClickListener(this);
    }

    private void initView() {
        userEntity = UserUtils.getUserEntity();
        profit_visitors = (TextView) findViewById(R.id.profit_visitors);
        profit_new_customers = (TextView) findViewById(R.id.profit_new_customers);
        profit_cps = (TextView) findViewById(R.id.profit_cps);
        profit_again = (TextView) findViewById(R.id.profit_again);
        profit_click = (TextView) findViewById(R.id.profit_click);
        profit_share = (TextView) findViewById(R.id.profit_share);
        profit_my = (TextView) findViewById(R.id.profit_my);

        linear_share_toast = (LinearLayout) findViewById(R.id.linear_share_toast);
        linear_profit_hyue = (LinearLayout) findViewById(R.id.linear_profit_hyue);
        add_ll = (LinearLayout) findViewById(R.id.myself_commission_table_add);

        profit_name = (TextView) findViewById(R.id.profit_name);
        profit_value = (TextView) findViewById(R.id.profit_value);
        String movieTitle = getIntent().getStringExtra("date");
        // A missing "date" extra would display as the text "null" followed by the unit.
        profit_name.setText(movieTitle + getString(R.string.shareearn_porfit_record_yuan));
        share_zstxt = (TextView) findViewById(R.id.share_zstxt);
        linear_profit_my = (LinearLayout) findViewById(R.id.linear_profit_my);
        add_ll.setVisibility(View.GONE);
        // The dialog is hidden at the start of handleResponse, whatever the response holds.
        showProgressDialog(R.string.loading);
        getUpdateTask();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.option_text://明细
                Intent profit_intent = new Intent(getApplicationContext(), MyIncomeWealthFragment.class);
                startActivity(profit_intent);
                break;
            case R.id.linear_profit_hyue://会员始终基数
                // share_makes_active_url stays null until a successful response has been handled.
                // A tap before that passes null to the pop-up.
                shareEranPopupWindow = new ShareEranPopupWindow(this,itemsOnClick,share_makes_active_url);
                //显示窗口
                shareEranPopupWindow.showAtLocation((View) this.findViewById(R.id.profit_parent), Gravity.CENTER, 0, 0); //设置layout在PopupWindow中显示的位置
                break;
            case R.id.linear_share_toast://分享赚始终基数
                // Each tap builds a new pop-up, and the field keeps only the latest one, which is
                // the one itemsOnClick dismisses.
                shareEranPopupWindow = new ShareEranPopupWindow(this,itemsOnClick,share_makes_target_url);
                shareEranPopupWindow.showAtLocation((View) this.findViewById(R.id.profit_parent), Gravity.CENTER, 0, 0); //设置layout在PopupWindow中显示的位置
                break;
        }
    }

    /**
     * Returns the index of the first match, or -1 when strText does not occur in text.
     */
    public int getPosion(String text, String strText) {
        return text.indexOf(strText);
    }

    private void getUpdateTask() {
        try {
            JSONObject params = new JSONObject();
            params.put("goodAction", "get_share_profit");
            params.put("seller_id", userEntity.getSeller_id());
            // The same "date" extra names the day being requested.
            params.put("profit_date", getIntent().getStringExtra("date"));
            String content = params.toString();
            new AsyncHttpUtils().request2(content, ApiConstants.ACTION_URL, ApiConstants.SERVICE_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int code, String rsp, Throwable error) {
                    try {
                        handleResponse(rsp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void handleResponse(String rsp) {
                        hideProgressDialog();
                    // A null response means no body arrived, so only a data-error toast is shown.
                    if (rsp == null) {
                        showToast(R.string.dataerr);
                        return;
                    } else {
                        try {
                            JSONObject jsonObj = new JSONObject(rsp);
                            // "0000" is the success code. Any other code shows the server's
                            // Message text.
                            if (jsonObj.getString("Code").equals("0000")){
                                // Data is read as a string and then parsed again. This works only
                                // if the server sends it as JSON text or as a nested object.
                                JSONObject j = new JSONObject(jsonObj.getString("Data"));
                                profit_value.setText(j.getString("yesterday_profit"));
                                // Long profit values are shown at 18 instead of 40, presumably so
                                // they fit the layout.
                                if(NetworkUtil.isLongText(j.getString("yesterday_profit"))){
                                    profit_value.setTextSize(18);
                                }else {
                                    profit_value.setTextSize(40);
                                }
                                profit_visitors.setText(j.getString("visitors"));
                                profit_new_customers.setText(j.getString("new_customers"));
                                profit_cps.setText(j.getString("cps"));
                                profit_again.setText(j.getString("again"));
                                profit_click.setText(j.getString("click"));
                                profit_share.setText(j.getString("share"));
                                // The formula line reads as a sum of the six counts, times
                                // "multiple". It is replaced below whenever active_index_list is
                                // not empty.
                                profit_my.setText(getString(R.string.sharemain_profit_myprofit)+"+"+j.getString("visitors")
                                        +"+"+j.getString("new_customers")+"+"+j.getString("cps")+"+"+j.getString("again")
                                        +"+"+j.getString("click")+"+"+j.getString("share")+"*"+j.getString("multiple"));

                                share_makes_target_url = j.getString("share_makes_target_url");
                                share_makes_active_url = j.getString("share_makes_active_url");

                                // The same body is parsed a second time into typed fields for the
                                // active-index list. profitResponse.Data is dereferenced without a
                                // null check.
                                ProfitResponse profitResponse =JsonUtils.fromJson(rsp, ProfitResponse.class);
                                if (profitResponse != null && profitResponse.Data.active_index_list != null && profitResponse.Data.active_index_list.size() != 0){
                                    String[] mActiveIndex = {"55000"};
                                    List<String> mList = new ArrayList<String>();
                                    List<String> mDates = new ArrayList<String>();
                                    for (int i = 0; i < profitResponse.Data.active_index_list.size(); i++) {
                                        mList.add(profitResponse.Data.active_index_list.get(i).active_index);
                                        mDates.add(profitResponse.Data.active_index_list.get(i).dates);

                                        // Only the seventh entry, at index 6, sets the index text.
                                        // A list shorter than seven entries leaves share_zstxt
                                        // unchanged.
                                        if (i==6){
                                            share_zstxt.setText(
                                                    NetworkUtil.formatDecimal(profitResponse.Data.active_index_list.get(i).active_index+"",2));
                                        }
                                    }
                                    // Only the first and the seventh dates keep their labels;
                                    // every other slot is blank. For example, with seven dates the
                                    // result is [d0,"","","","","",d6].
                                    String[] b =new String[mDates.size()];
                                    for (int i = 0; i <b.length; i++) {
                                        if (i==0){
                                            b[i] =mDates.get(i);
                                        }else if (i==6){
                                            b[i] =mDates.get(i);
                                        }else{
                                            b[i]="";
                                        }
                                    }


                                    // A zero or negative profit renders myProfitTxt with icons.
                                    // The parse throws if yesterday_profit is not numeric.
                                    if (Double.parseDouble(j.getString("yesterday_profit")) <=0){
                                        linear_profit_my.setVisibility(View.GONE);
                                        profit_my.setVisibility(View.VISIBLE);
                                        ImageSpan imgcps, imgnew, imgreshop, imaugainvisitor, imgclick, imgshare,imghyue;
                                        // Every label must occur in myProfitTxt. A missing label
                                        // gives -1, and setSpan then throws.
                                        int strPosion1 = getPosion(j.getString("myProfitTxt"), "CPS"),
                                                strPosion2 = getPosion(j.getString("myProfitTxt"), "复购"),
                                                strPosion3 = getPosion(j.getString("myProfitTxt"), "新客"),
                                                strPosion4 = getPosion(j.getString("myProfitTxt"), "访客"),
                                                strPosion5 = getPosion(j.getString("myProfitTxt"), "点击"),
                                                strPosion6 = getPosion(j.getString("myProfitTxt"), "分享"),
                                                strPosion7 = getPosion(j.getString("myProfitTxt"), "活跃系数");
                                        // Each icon replaces its label's characters in place: 3
                                        // for "CPS", 2 for each two-character label, and 4 for
                                        // "活跃系数".
                                        SpannableString sp = new SpannableString(j.getString("myProfitTxt"));
                                        Drawable drawableCps = getResources().getDrawable(R.drawable.shareearn_ico_cps);
                                        // An ImageSpan needs explicit bounds to be drawn, so each
                                        // icon uses its intrinsic size.
                                        drawableCps.setBounds(0, 0, drawableCps.getIntrinsicWidth(), drawableCps.getIntrinsicHeight());

                                        Drawable drawableNewvisitor = getResources().getDrawable(R.drawable.shareearn_ico_newvisitor);
                                        drawableNewvisitor.setBounds(0, 0, drawableNewvisitor.getIntrinsicWidth(), drawableNewvisitor.getIntrinsicHeight());

                                        Drawable drawableReshop = getResources().getDrawable(R.drawable.shareearn_ico_reshop);
                                        drawableReshop.setBounds(0, 0, drawableReshop.getIntrinsicWidth(), drawableReshop.getIntrinsicHeight());

                                        Drawable drawableVisitor = getResources().getDrawable(R.drawable.shareearn_ico_visitor);
                                        drawableVisitor.setBounds(0, 0, drawableVisitor.getIntrinsicWidth(), drawableVisitor.getIntrinsicHeight());

                                        Drawable drawableClick = getResources().getDrawable(R.drawable.shareearn_ico_click);
                                        drawableClick.setBounds(0, 0, drawableClick.getIntrinsicWidth(), drawableClick.getIntrinsicHeight());

                                        Drawable drawableShare  = getResources().getDrawable(R.drawable.shareearn_ico_share);
                                        drawableShare.setBounds(0, 0, drawableShare.getIntrinsicWidth(), drawableShare.getIntrinsicHeight());

                                        Drawable drawableHyue  = getResources().getDrawable(R.drawable.shareearn_ico_huoyuezhishu);
                                        drawableHyue.setBounds(0, 0, drawableHyue.getIntrinsicWidth(), drawableHyue.getIntrinsicHeight());

                                        imgcps = new ImageSpan(drawableCps, ImageSpan.ALIGN_BOTTOM);
                                        imgnew = new ImageSpan(drawableReshop, ImageSpan.ALIGN_BOTTOM);
                                        imgreshop = new ImageSpan(drawableNewvisitor, ImageSpan.ALIGN_BOTTOM);
                                        imaugainvisitor = new ImageSpan(drawableVisitor, ImageSpan.ALIGN_BOTTOM);
                                        imgclick = new ImageSpan(drawableClick, ImageSpan.ALIGN_BOTTOM);
                                        imgshare = new ImageSpan(drawableShare, ImageSpan.ALIGN_BOTTOM);
                                        imghyue = new ImageSpan(drawableHyue, ImageSpan.ALIGN_BOTTOM);

                                        sp.setSpan(imgcps, strPosion1, strPosion1 + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                        sp.setSpan(imgnew, strPosion2, strPosion2 + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                        sp.setSpan(imgreshop, strPosion3, strPosion3 + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                        sp.setSpan(imaugainvisitor, strPosion4, strPosion4 + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                        sp.setSpan(imgclick, strPosion5, strPosion5 + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                        sp.setSpan(imgshare, strPosion6, strPosion6 + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                        sp.setSpan(imghyue, strPosion7, strPosion7 + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                        profit_my.setText(sp);
                                    }else{
                                        // A positive profit shows myProfitTxt as plain text,
                                        // without icons.
                                        profit_my.setText(j.getString("myProfitTxt"));
                                        linear_profit_my.setVisibility(View.GONE);
                                        profit_my.setVisibility(View.VISIBLE);
                                    }
                                }


                            }else{
                                showToast(jsonObj.getString("Message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Shared by both pop-ups. It closes the one most recently opened.
            shareEranPopupWindow.dismiss();
        }
    };
}
