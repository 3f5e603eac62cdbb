package com.elvelin.framework.mycoupon.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.response.StringResponse;
import com.elvelin.framework.http.task.CommonTask;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.PrefsManager;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for redeeming a coupon code. It first shows the redemption remark, then submits the code,
 * then reloads the seller info. The success dialog opens only after that reload is broadcast back.
 */
public class MyDuanHuanActivity extends SuperActivity implements View.OnClickListener {
    private EditText edit_duihuan;
    UserEntity userEntity;
    private TextView txt;
    private String msg;
    /**
     * Receives the seller-info broadcast that follows a successful redemption. It is registered on
     * the application context, so it must be unregistered in onDestroy or it outlives the
     * activity.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent == null){
                return;
            }

            // getAction() may return null here, which would throw before the comparison. The catch
            // below only covers the body of this if.
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SELLER_BASIC_INFO")) {
                try {
                    // This hides the dialog shown by onClick, which stays up through both the
                    // redeem request and the info reload.
                    hideProgressDialog();
                    // 商家登录信息
                    UserEntity userEntity = null;
                    if(intent.hasExtra("entity")) {
                        userEntity = (UserEntity) intent.getSerializableExtra("entity");
                    }


                    if(userEntity == null){
                        String Message = intent.getStringExtra("Message");
                        // With no entity, the broadcast's own Message is shown. If that extra is
                        // absent, the text is null.
                        showToast(Message);
                    }else {
                        MyDuanHuanActivity.this.userEntity = userEntity;
                        // msg is the server Message stored by handleResponse. This branch is
                        // reached only after a "0000" redeem code, so the dialog shows that text
                        // with the success icon.
                        showExitGameAlert("1", msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * The receiver is registered before the remark request starts, so no reply can arrive while
     * nothing is listening.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_duihuanquan);
        // The toolbar id comes from another library's R class. It resolves only if the layout uses
        // that same id.
        setSupportActionBar((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));
        getSupportActionBar().show();// 加载actionBar
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        view.setBackgroundResource(R.drawable.dot_white_line_bottom);
        getSupportActionBar().setCustomView(view, layoutParams);
        this.getSupportActionBar().setDisplayOptions(
                ActionBar.DISPLAY_SHOW_CUSTOM);
        TextView title = ((TextView) findViewById(R.id.actionbar_title));
        title.setText(R.string.dd_coupon);
        ((TextView) findViewById(R.id.option_text)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.option_text)).setText("确定");
        ((TextView) findViewById(R.id.option_text)).setOnClickListener(this);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        edit_duihuan = (EditText) findViewById(R.id.edit_duihuan);
        txt= (TextView) findViewById(R.id.txt);
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.selberix.asdsellerapk.ACTION_SELLER_BASIC_INFO");
        // The receiver is registered on the application context, not on the activity.
        ContextCompat.registerReceiver(this.getApplicationContext(), receiver, myIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // userEntity must be passed in. getCouponsRemark dereferences it straight away, and the
        // resulting exception is caught and printed, leaving the progress dialog up.
        userEntity= (UserEntity) getIntent().getSerializableExtra("UserEntity");
        showProgressDialog(R.string.loading);
        getCouponsRemark();
    }


    //串码之前的查询参数
    private void getCouponsRemark() {
        try {
            JSONObject json = new JSONObject();
            json.put("CouponsAction","GetCouponsRemark");
            json.put("seller_id", userEntity.getSeller_id());
            AsyncHttpUtils http = new AsyncHttpUtils();
            // The callback updates views and dialogs directly, so it relies on AsyncHttpUtils
            // delivering on the main thread.
            http.request2(json.toString(), ApiConstants.COUPONS_ACTION, ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int HttpStatuName, String result, Throwable tr) {
                    hideProgressDialog();
                    StringResponse res=JsonUtils.fromJson(result,StringResponse.class);
                    // Only code "0000" counts as success. Any other code shows the server message,
                    // or a generic error when the message is empty or the body does not parse.
                    if (res!=null&& !TextUtils.isEmpty(res.Code)&&res.Code.equals("0000")){
                        txt.setText(res.Data);
                    }else {
                        if (res!=null&&!TextUtils.isEmpty(res.Message)){
                            showToast(res.Message);
                        }else {
                            showToast(R.string.requesterror);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.option_text:
                String edit_code = edit_duihuan.getText().toString();
                // An empty code never reaches the server. The user gets a prompt toast instead.
                if (!TextUtils.isEmpty(edit_code)) {
                    showProgressDialog(R.string.loading);
                    // The code is passed as the first and only element of the params array.
                    // submitCoupon reads it as code[0].
                    new ExchangeCouponTask().execute(new String[]{edit_code});
                } else {
                    showToast(R.string.print_coupon);
                }
                break;
            default:
                break;
        }
    }

    //兑换是否成功
    private void showExitGameAlert(final String type, String msg) {
        final AlertDialog dialog = new AlertDialog.Builder(MyDuanHuanActivity.this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.activity_duihuan_toast);
        ImageView duihuan_image = (ImageView) window.findViewById(R.id.duihuan_image);
        if (type.equals("1")) {
            duihuan_image.setBackgroundResource(R.drawable.ico_queding);
        } else {
            duihuan_image.setBackgroundResource(R.drawable.ico_wuxiao);
        }
        ((TextView) window.findViewById(R.id.duihuan_txt)).setText(msg);
        ((LinearLayout) window.findViewById(R.id.btn_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("1")) {
                    setResult(1, new Intent(getApplicationContext(), MyCouPonActivity.class).putExtra("UserEntity", userEntity));
                    finish();
                }
                dialog.cancel();
            }
        });
    }

    /**
     * Raw AsyncTask: doInBackground casts its params to String[] and onPostExecute casts the
     * result to String, so callers must pass Strings.
     */
    public class ExchangeCouponTask extends AsyncTask {

        private String response = null;


        @Override
        protected Object doInBackground(Object[] objects) {
            return submitCoupon((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleResult((String) o);
        }

        protected String submitCoupon(String... code) {
            try {
                JSONObject json = new JSONObject();
                json.put("CouponsAction", "setcouponsuser");
                // The seller id is taken from preferences under "euserId", not from userEntity as
                // in getCouponsRemark. A missing key puts null into the request.
                json.put("seller_id", PrefsManager.getInstance().getSharedPreferences().getString("euserId", null));
                json.put("coupons_code", code[0]);
                String content = json.toString();
                HttpClient2 hc = new HttpClient2();
                // response stays null if JSON building fails. handleResponse then shows the
                // data-error toast.
                response = hc.request(content, ApiConstants.COUPONS_ACTION, ApiConstants.BASE_URL);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return response;
        }

        protected void handleResult(String response) {
            handleResponse(response);
        }

        private void handleResponse(String response) {
            hideProgressDialog();
            try {
                if (response != null) {
                    // A body without "Code" or "Message" throws JSONException, which is printed
                    // and reported with the data-error toast. The progress dialog has already
                    // been hidden.
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("Code");
                    // msg is stored on the activity so the receiver can show it once the seller
                    // info reloads.
                    msg = jsonObject.getString("Message");
                    if (code.equals("0000")) {
                        initData();
                    } else {
                        showExitGameAlert("2", msg);
                    }
                } else {
                    showToast(R.string.data_error);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                showToast(R.string.data_error);
            }
        }
    }

    private void initData() {
        // This triggers the ACTION_SELLER_BASIC_INFO broadcast handled by receiver, which finishes
        // the success flow.
        new CommonTask(MaisidiApplication.getContext()).loadSellerBasicInfo();
    }

    @Override
    public void onDestroy() {
        try {
            // The catch covers an unregister call made when the receiver is not registered.
            this.getApplicationContext().unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

}
