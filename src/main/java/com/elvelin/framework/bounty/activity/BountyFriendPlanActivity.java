package com.elvelin.framework.bounty.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bounty.util.ShareDialog;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PhotoUtil;
import com.elvelin.framework.util.PrefsManager;
import com.tencent.connect.common.Constants;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: BountyFriendPlanActivity
 * @Description: 一键朋友圈
 */
public class BountyFriendPlanActivity extends SuperActivity implements View.OnClickListener {

    private Button Bounty_friendPlanbtn;
    private WebView mWebView;
    UserEntity userEntity;
    private int shareType = 1;
    private String bountyid;
    private String Bountytask_name;
    private String name;
    private String share_url;
    private String imgurl;
    private String descrip;
    private String linkurl;
    private String linkurlsid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bountyfriendplan);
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

        bountyid = getIntent().getStringExtra("bountyid");
        Bountytask_name = getIntent().getStringExtra("Bountytask_name");
        TextView tv_title = (TextView) findViewById(R.id.actionbar_title);
        tv_title.setText(Bountytask_name);
        userEntity = (UserEntity) getIntent().getSerializableExtra("UserEntity");
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        initView();
        initEvent();
        // The shared Tencent and UserInfo on the application are replaced each time this screen is
        // created, so the last activity created owns them.
        MaisidiApplication.getInstance().mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
                this); //实例化QQ分享
        MaisidiApplication.getInstance().mInfo = new UserInfo(this, MaisidiApplication.getInstance().mTencent.getQQToken());
    }

    private void initEvent() {
        Bounty_friendPlanbtn.setOnClickListener(this);

    }

    private void initView() {
        Bounty_friendPlanbtn = findViewById(R.id.bounty_friendPlanbtn);

        Bounty_friendPlanbtn.setVisibility(View.VISIBLE);
        // The detail request is started before the progress dialog appears; applyDetail hides it
        // again, so every path through the task must reach hideProgressDialog.
        new PlanDetailTask().execute(new String[]{bountyid});
        showProgressDialog(R.string.loading);
    }


    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.actionbar_back:

                finish();
                break;
            case R.id.bounty_friendPlanbtn:
                // linkurl is the fallback share target; it stays null until the detail request
                // succeeds, so tapping before then passes nulls to ShareDialog.
                String weburl = linkurl;

                ShareDialog shareDialog;
                // A non-empty share_url from the server wins over linkurl; an empty or null one
                // falls back to the page link.
                if (TextUtils.isEmpty(share_url)) {
                    shareDialog = new ShareDialog(this, imgurl, MaisidiApplication.getInstance().api, weburl, name, descrip, shareType, "3", "0");

                } else {
                    shareDialog = new ShareDialog(this, imgurl, MaisidiApplication.getInstance().api, share_url, name, descrip, shareType, "3", "0");
                }
                shareDialog.show(findViewById(R.id.bounty_plan_rl));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For a QQ share only a RESULT_OK result is forwarded to qqShareListener, so cancel and
        // error callbacks are never reached from here.
        if (requestCode == Constants.REQUEST_QQ_SHARE) { //QQ分享回调

            if (resultCode == RESULT_OK) {
                Tencent.handleResultData(data, qqShareListener);
            }
        } else {
            // Request code 0 with RESULT_OK carries a picked image URI; a null intent or URI is
            // ignored.
            if (resultCode == RESULT_OK && requestCode == 0) {
                if (data != null && data.getData() != null) {
                    PhotoUtil.handlePickedImage(this, data.getData());
                }
            }

        }
    }

    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object response) {


        }

        @Override
        public void onError(UiError e) {

        }
    };

    /**
     * Raw AsyncTask: doInBackground receives the String[] passed to execute, and its String result
     * is cast back in onPostExecute.
     */
    public class PlanDetailTask extends AsyncTask {
        @Override
        protected String doInBackground(Object[] params) {
            return fetchDetail((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleResult((String) o);

        }

        /**
         * Returns null when the network is down or any exception occurs; applyDetail treats null
         * as a data error.
         */
        protected String fetchDetail(String... params) {
            String respone = null;
            try {
                if (NetworkUtil.isNetworkAvailable()) {
                    JSONObject foo = new JSONObject();
                    foo.put("ActivityAction", "get_wealth_detail_task");
                    // userEntity comes from the "UserEntity" intent extra; if it is absent this
                    // throws, is caught below, and the result is null.
                    foo.put("seller_id", userEntity.getSeller_id());
                    foo.put("wealthTask_id", params[0]);
                    String entity = foo.toString();
                    HttpClient2 client = new HttpClient2();
                    respone = client.request(entity, ApiConstants.BOUNTY_DETAIL_URL, ApiConstants.BASE_URL);
                } else {
                    MaisidiApplication.getInstance().handler.obtainMessage(0, R.string.networkerr).sendToTarget();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return respone;
        }


        protected void handleResult(String result) {
            applyDetail(result);
        }

        private void applyDetail(String result) {
            hideProgressDialog();
            if (result == null) {
                showToast(R.string.data_error);
                return;
            }

            try {
                JSONObject rq = new JSONObject(result);
                // Only Code "0000" is handled; any other code hides the dialog and leaves the
                // screen without a page or toast.
                String Code = rq.getString("Code");
                if (Code.equals("0000")) {
                    {
                        try {
                            JSONArray Data = new JSONArray(rq.getString("Data"));
                            // Only the first record of the Data array is used; an empty array
                            // throws into the inner catch.
                            JSONObject Record = Data.getJSONObject(0);
                            linkurl = Record.getString("linkurl");
                            share_url = Record.getString("share_url");
                            String bounty_id = Record.getString("Id");
                            // The record Id is stored in preferences under "bounty_id" for use
                            // outside this screen.
                            PrefsManager.getInstance().put("bounty_id", bounty_id);
                            name = Record.getString("name");
                            imgurl = Record.getString("imgurl");
                            descrip = Record.getString("descrip");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            linkurl = share_url = name = imgurl = descrip = null;
                            showToast(R.string.data_error);
                            return;
                        }

                        mWebView = findViewById(R.id.webview);
                        mWebView.setVisibility(View.VISIBLE);
                        NetworkUtil.loadUrl(mWebView, linkurl);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
                showToast(R.string.data_error);
            }
        }
    }
}
