package com.elvelin.framework.privatemonery.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.privatemonery.response.PrivateMoneryDetailUrlEntityResponse;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.web.WebViewActivity;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;

/**
 * Shows private money balances and opens linked pages whose URLs come from the detail response.
 */
public class MyPrivateMoneryDetalActivity extends SuperActivity implements View.OnClickListener{
    private TextView mWTitle, mWCon, mWNewCon, mWNewTitle;

    private TextView mBuTie;
    private TextView Available_BT;
    private TextView Notsettled_BT;
    private TextView Settled_BT;
    private TextView Used_BT;

    private String ttsy_url;
    private String pMonery_rank_url;
    private String what_pMonery;

    private DetailLoadTask task;
    private String BTobj;
    private LinearLayout lly_privatemonery;
    private LinearLayout llyt_ttsy;
    private LinearLayout llyt_privatemonery_rank;
    private LinearLayout llyt_privatemonery_what;
    UserEntity userEntity=new UserEntity();
    private int pageSize = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dt_privatemonery_detal);

        //设置自定义的toolbar来代替自带的
        final Toolbar toolbar=(Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //显示自定义的ActionBar
        final ActionBar actionBar=getSupportActionBar();
        actionBar.show();
        //标题居中
        ActionBar.LayoutParams lp=new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        View mActionbarView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(mActionbarView, lp);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        ((TextView) findViewById(R.id.actionbar_title)).setText("私房钱");
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.option_text)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.option_text)).setText("明细");
        ((TextView) findViewById(R.id.option_text)).setOnClickListener(this);

        //设置背景色
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.materials_deep_orange_A40)));
        ((TextView) findViewById(R.id.actionbar_title)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.option_text)).setTextColor(getResources().getColor(R.color.white));
        //获取返回按钮优化--图标颜色
        ((ImageView) findViewById(R.id.actionbar_back)).setImageResource(R.drawable.ic_menu_back_red);

        // This replaces the default UserEntity; if the extra is missing userEntity becomes null
        // and the request fails when it reads the seller id.
        userEntity = (UserEntity) getIntent().getSerializableExtra("UserEntity");
        initView();
        initEvent();
    }

    private void initEvent(){
        lly_privatemonery.setOnClickListener(this);

        llyt_ttsy.setOnClickListener(this);
        llyt_privatemonery_rank.setOnClickListener(this);
        llyt_privatemonery_what.setOnClickListener(this);
    }
    private void initView() {
        mBuTie = (TextView) this.findViewById(R.id.BuTie);

        Available_BT = (TextView) this.findViewById(R.id.Available_BT);
        Notsettled_BT = (TextView) this.findViewById(R.id.Notsettled_BT);
        Settled_BT = (TextView) this.findViewById(R.id.Settled_BT);
        Used_BT = (TextView) this.findViewById(R.id.Used_BT);
        lly_privatemonery= (LinearLayout) findViewById(R.id.lly_privatemonery);
        llyt_ttsy= (LinearLayout) findViewById(R.id.llyt_ttsy);
        llyt_privatemonery_rank= (LinearLayout) findViewById(R.id.llyt_privatemonery_rank);
        llyt_privatemonery_what= (LinearLayout) findViewById(R.id.llyt_privatemonery_what);
        //网络请求数据
        showProgressDialog(R.string.loading);
        // The load task is started before initEvent runs, so the URL fields stay null until the
        // response arrives.
        new DetailLoadTask().execute(new Integer[0]);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.lly_privatemonery:
                Intent intent=new Intent();
                intent.putExtra("UserEntity",userEntity);
                intent.setClass(getApplicationContext(),PrivateMoneyActivity.class);
                startActivity(intent);

                break;
            case R.id.llyt_ttsy:
                // Tapping before the load finishes passes a null url.
                startActivity(new Intent(getApplicationContext(), WebViewActivity.class).putExtra("url",ttsy_url));
                break;
            case R.id.llyt_privatemonery_rank:
                startActivity(new Intent(getApplicationContext(), WebViewActivity.class).putExtra("url",pMonery_rank_url));

                break;
            case R.id.llyt_privatemonery_what:
                startActivity(new Intent(getApplicationContext(), WebViewActivity.class).putExtra("url",what_pMonery));
                break;
            case R.id.option_text:
                startActivity(new Intent(getApplicationContext(), MyPrivateMoneryDetalListActivity.class));
                break;
        }
    }

    /**
     * Raw AsyncTask; the background step returns the response text, or null on no network or
     * error.
     */
    public class DetailLoadTask extends AsyncTask {
        @Override
        protected String doInBackground(Object[] params) {
            return requestDetail((Integer[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            showResult((String) o);
        }

        protected String requestDetail(Integer... params) {
            String result = null;
            try {
                if (NetworkUtil.isNetworkConnected()) {
                    JSONObject jo = new JSONObject();
                    jo.put("VirtualAction", "get_virtual_water");
                    jo.put("user_id", userEntity.getSeller_id());
                    jo.put("user_type", "0");
                    jo.put("offset_id", "1");

                    String reqBody = jo.toString();
                    final HttpClient2 httpClient = new HttpClient2();
                    final String res = httpClient.post(reqBody, ApiConstants.VIRTUAL_ACTION_URL, ApiConstants.PARAM_KEY);

                    result= res;
                } else {
                    // Runs on the background thread and the method then returns null, so the post
                    // step also shows the data error toast.
                    MyPrivateMoneryDetalActivity.this.showToast(R.string.data_error);
                }

            }catch (Exception e){
                e.printStackTrace();
            }

            return result;
        }

        protected void showResult(String result) {

            try {
                updateViews(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void updateViews(String result) {
            // The progress dialog is hidden before the null check so it is dismissed on every
            // outcome.
            MyPrivateMoneryDetalActivity.this.hideProgressDialog();
            if (result == null) {
                MyPrivateMoneryDetalActivity.this.showToast(R.string.dataerr);
                return;
            }
            PrivateMoneryDetailUrlEntityResponse data = JsonUtils.fromJson(result, PrivateMoneryDetailUrlEntityResponse.class);

            // The total is usable plus frozen; for example 12.5 and 7.5 give 20.0, shown as
            // ￥20.00.
            Double mTotal = Double.parseDouble(data.Data.usableVirtual) + Double.parseDouble(data.Data.frozenVirtual);
            Available_BT.setText("\uffe5" + NetworkUtil.formatAmount(data.Data.usableVirtual, 2));
            Notsettled_BT.setText("\uffe5" + NetworkUtil.formatAmount(data.Data.frozenVirtual, 2));
            Settled_BT.setText("\uffe5" + NetworkUtil.formatAmount(data.Data.cumulativeVirtual, 2));

            Used_BT.setText("\uffe5" + NetworkUtil.formatAmount(data.Data.usedVirtual, 2));
            mBuTie.setText("\uffe5" + NetworkUtil.formatAmount(mTotal + "", 2));
            // urlist positions are fixed: index 0 is the rank page, 1 is ttsy and 2 is the
            // explanation page; a shorter list throws and is caught in showResult, leaving those
            // URLs null.
            ttsy_url=data.Data.urlist.get(1).vUrl;
            pMonery_rank_url=data.Data.urlist.get(0).vUrl;
            what_pMonery=data.Data.urlist.get(2).vUrl;

        }
    }
}
