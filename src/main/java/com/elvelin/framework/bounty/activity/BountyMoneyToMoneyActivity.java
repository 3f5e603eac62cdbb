package com.elvelin.framework.bounty.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PhotoUtil;
import com.tencent.connect.common.Constants;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: BountyMoneyToMoneyActivity
 * @Description: 平赏钱详情
 */
public class BountyMoneyToMoneyActivity extends SuperActivity implements View.OnClickListener {
    private Button bountymoney_sharebtn;
    private WebView mWebView;
    ListView listView;
    private int shareType = 1;
    private String Bountyid;
    private String Bountytask_name;
    private String urltype;
    private String tname;
    private String Bountytype_id;
    private String tcontent;
    private String titleimg;
    UserEntity userEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bounty_sharemoney);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().show();
        ActionBar.LayoutParams p = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View v = getLayoutInflater()
                .inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(v, p);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        findViewById(R.id.actionbar_back).setOnClickListener(this);


        Bountyid = getIntent().getStringExtra("Bountyid");
        Bountytype_id = getIntent().getStringExtra("Bountytype_id");
        Bountytask_name = getIntent().getStringExtra("Bountytask_name");
        TextView tv_title = findViewById(R.id.actionbar_title);
        tv_title.setText(Bountytask_name);
        userEntity = (UserEntity) getIntent().getSerializableExtra("UserEntity");
        initView();
        initEvent();
        // Replaces the application-wide Tencent and UserInfo objects, so the latest created
        // activity owns them.
        MaisidiApplication.getInstance().mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
                this); //实例化QQ分享

        MaisidiApplication.getInstance().mInfo = new UserInfo(this, MaisidiApplication.getInstance().mTencent.getQQToken());
    }

    private void initEvent() {
        bountymoney_sharebtn.setOnClickListener(this);
    }

    private void initView() {
        this.mWebView = (WebView) findViewById(R.id.webview);
        // The web view shows a fixed image URL, independent of the bounty extras read above.
        String detailUrl = "http://shop.example/functions/201506/qdd/imgs/qdd201506_b.png";
        NetworkUtil.loadUrl(this.mWebView, detailUrl);
        bountymoney_sharebtn = findViewById(R.id.bountymoney_sharebtn);

        // Sends an empty argument array; fetchShareUrl ignores its parameters and only uses the
        // seller id.
        new ShareUrlTask().execute(new String[0]);
        // The dialog is shown after execute; parseShareUrl hides it on every path, including a
        // null response.
        this.showProgressDialog(R.string.loading);
    }

    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            // Cancel toasts are suppressed only when shareType is 5; shareType is always 1 here,
            // so the toast always shows.
            if (shareType != 5) {
                showToast("QQonCancelBounty: " );
            }
        }

        @Override
        public void onComplete(Object response) {
            showToast("QQonCompleteBounty");

        }

        @Override
        public void onError(UiError e) {

            showToast("QQonErrorBounty");
        }
    };

    /**
     * The share button is wired to this listener but has no case, so a tap falls through to
     * default and does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.actionbar_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results for a QQ share reach qqShareListener.
        if (requestCode == Constants.REQUEST_QQ_SHARE) { //QQ分享回调

            if (resultCode == RESULT_OK) {
                Tencent.handleResultData(data, qqShareListener);
            }
        } else {
            if (resultCode == RESULT_OK && requestCode == 0) {
                if (data != null && data.getData() != null) {
                    PhotoUtil.handlePickedImage(this, data.getData());
                }
            }

        }
    }

    public class ShareUrlTask extends AsyncTask {
        /**
         * The response is kept in a field, so a network failure leaves it null and parseShareUrl
         * does nothing beyond hiding the dialog.
         */
        private String response = null;

        @Override
        protected String doInBackground(Object[] params) {
            return fetchShareUrl((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleResult((String) o);

        }

        protected String fetchShareUrl(String... params) {
            try {
                JSONObject foo = new JSONObject();
                foo.put("addressAction", "get_share_url");
                // A missing user entity throws NullPointerException here, which this catch for
                // JSONException does not handle.
                foo.put("seller_id", userEntity.getSeller_id());
                String entity = foo.toString();
                HttpClient2 httpclient = new HttpClient2();
                response = httpclient.request(entity, ApiConstants.SHARE_URL_API, ApiConstants.SHARE_BASE_URL);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return response;
        }


        protected void handleResult(String result) {
            parseShareUrl(result);
        }

        private void parseShareUrl(String result) {
            hideProgressDialog();
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String Code = jsonObject.getString("Code");
                    String Message = jsonObject.getString("Message");
                    if (Code.equals("0000")) {
                        // Data arrives as a JSON string holding an object and is parsed a second
                        // time; the four values are stored but not read anywhere in this class.
                        JSONObject Data = new JSONObject(jsonObject.getString("Data"));
                        urltype = Data.getString("url");
                        tname = Data.getString("title");
                        tcontent = Data.getString("txt");
                        titleimg = Data.getString("logo");
                    } else {
                        // A non-"0000" code posts the server Message to the application handler
                        // with what 0.
                        MaisidiApplication.getInstance().handler
                                .obtainMessage(0, Message).sendToTarget();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


    }
}
