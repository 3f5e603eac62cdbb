package com.elvelin.framework.smtred.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bounty.util.ShareDialog;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.MakeMoneryPopupWindow;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.smtred.entity.GiveSmtRedEntity;
import com.elvelin.framework.smtred.response.GiveSmtRedResponse;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PhotoUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.web.WebViewActivity;
import com.tencent.connect.common.Constants;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发小额
 */
public class GiveSmtRedActivity extends SuperActivity implements OnClickListener {
    /**
     * Replaced in onCreate and again in initView; the tasks read seller_id from whichever instance
     * is current when they run.
     */
    UserEntity userEntity = new UserEntity();
    private ListView listView;
    private EditText givesmtred_edit;//输入框
    private TextView givesmtred_num;//总数量
    private TextView givesmtren_but;//发红包按钮
    private TextView givesmtred_yi;//已经领取
    private LinearLayout liner_addlist;//动态添加控件的布局
    private TextView givesmtred_show;//说明
    private PtrClassicFrameLayout mPtrFrame;
    private LinearLayout linear_botm;//底部按钮布局
    private LinearLayout linear_cen; //中心输入框
    private ImageView givesmtred_over;
    private RelativeLayout linera_over;
    private TextView givesmtred_shows;//说明

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userEntity = UserUtils.getUserEntity();
        setContentView(R.layout.give_smtred);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().show();
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        View mActionBarView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(mActionBarView, lp);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.givesmtred);
        ((TextView) findViewById(R.id.option_text)).setOnClickListener(this);
        ((TextView) findViewById(R.id.option_text)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.option_text)).setText(R.string.givesmtred_fa);
        // Both the Tencent instance and the QQ UserInfo are stored on the application singleton,
        // so each visit to this screen replaces the shared objects. UserInfo is built from this
        // instance's token, so it must come after createInstance.
        MaisidiApplication.getInstance().mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        MaisidiApplication.getInstance().mInfo = new UserInfo(this, MaisidiApplication.getInstance().mTencent.getQQToken());

        initView();
        initEvent();
    }


    /**
     * Pull-to-refresh and the initial load both go through LoadRedStatusTask. Only the initial
     * load shows the progress dialog; parseStatus hides it and ends the refresh for either path.
     */
    private void initView() {
        userEntity = UserUtils.getUserEntity();
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.myself_swipe_refresh_widget);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                new LoadRedStatusTask().execute();
            }
        });

        // init() is called after the handler is set, so a pull gesture never runs without a
        // handler.
        mPtrFrame.disableWhenHorizontalMove(true);
        givesmtred_edit = (EditText) findViewById(R.id.givesmtred_edit);
        givesmtred_num = (TextView) findViewById(R.id.givesmtred_num);
        givesmtren_but = (TextView) findViewById(R.id.givesmtren_but);
        givesmtred_yi = (TextView) findViewById(R.id.givesmtred_yi);
        liner_addlist = (LinearLayout) findViewById(R.id.liner_addlist);
        givesmtred_show = (TextView) findViewById(R.id.givesmtred_show);
        linear_botm = (LinearLayout) findViewById(R.id.linear_botm);
        linear_cen = (LinearLayout) findViewById(R.id.linear_cen);
        givesmtred_over = (ImageView) findViewById(R.id.givesmtred_over);
        linera_over = (RelativeLayout) findViewById(R.id.linera_over);
        givesmtred_shows = (TextView) findViewById(R.id.givesmtred_shows);
        // The dialog shown here is hidden at the start of parseStatus whatever the response, but
        // not if the task returns before reaching it.
        showProgressDialog(R.string.loading);
        new LoadRedStatusTask().execute();
    }

    private void initEvent() {
        givesmtren_but.setOnClickListener(this);
        givesmtred_show.setOnClickListener(this);
        givesmtred_shows.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The two rule links open the same page; they are separate views that share one behaviour.
        switch (v.getId()) {
            case R.id.actionbar_back://返回
                finish();
                break;
            case R.id.givesmtred_show://说明：打开规则网页
                startActivity(new Intent(GiveSmtRedActivity.this, WebViewActivity.class).putExtra("url", ApiConstants.SMT_RED_RULE_URL));
                break;
            case R.id.givesmtred_shows://说明：打开规则网页
                startActivity(new Intent(GiveSmtRedActivity.this, WebViewActivity.class).putExtra("url", ApiConstants.SMT_RED_RULE_URL));
                break;
            case R.id.option_text:
                //跳转到派发记录
                startActivity(new Intent(this, GiveSmtRedRecerdActivity.class));
                break;
            case R.id.givesmtren_but:
                //禁止输入表情，特殊字符
                String pass = givesmtred_edit.getText().toString().trim();
                if (TextUtils.isEmpty(pass)) {
                    showToast(R.string.givesmtred_kou);
                    return;
                }

                // Each character check shows the same toast, so the user cannot tell which rule
                // failed.
                if (NetworkUtil.containsEmoji(pass)) {
                    showToast(R.string.givesmtred_ts);
                    return;
                }
                if (NetworkUtil.containsSpecialChars(pass)) {
                    showToast(R.string.givesmtred_ts);
                    return;
                }
                if (NetworkUtil.containsIllegalChars(pass)) {
                    showToast(R.string.givesmtred_ts);
                    return;
                }
                // Requires at least 4 characters, counting any leading or trailing spaces.
                if (givesmtred_edit.getText().toString().length() < 4) {
                    showToast(R.string.givesmtred_edit);
                    return;
                }
                // "true" means the server has already reported content for this seller or a submit
                // has succeeded, so the confirm dialog is skipped. Any other value, including the
                // "" default, asks the user first and shows them the text.
                String isOpen = PrefsManager.getInstance().getPreferences().getString("GiveSmtRed_Sign", "");
                if (isOpen.equals("true")) {
                    showProgressDialog(R.string.loading);
                    new SubmitRedTask().execute();
                } else {
                    new AlertDialog.Builder(GiveSmtRedActivity.this).setMessage(getString(R.string.givesmtred_kl) + givesmtred_edit.getText().toString())
                            .setPositiveButton(R.string.givesmtred_sumit, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    showProgressDialog(R.string.loading);
                                    new SubmitRedTask().execute();
                                }
                            }).setNegativeButton(R.string.givesmtred_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create().show();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ 分享结果回调
        if (requestCode == Constants.REQUEST_QQ_SHARE) {
            if (resultCode == RESULT_OK) {
                Tencent.handleResultData(data, qqShareListener);
            }
        } else {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    // Request code 0 is handled only when an image Uri came back; a null Intent or
                    // Uri is ignored.
                    case 0:
                        if (data != null && data.getData() != null) {
                            PhotoUtil.handleImageUri(GiveSmtRedActivity.this, data.getData());
                        }
                        break;
                }
            }
        }
    }

    //调取接口判断状态
    public class LoadRedStatusTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return sendRequest(params);
        }


        @Override
        protected void onPostExecute(String result) {
            handleResult(result);
        }

        /**
         * Returns null when there is no network or the request throws. In both cases parseStatus
         * shows the data-error toast after any network toast.
         */
        protected String sendRequest(String... args) {
            String result = null;
            try {
                if (NetworkUtil.isNetworkAvailable()) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("RedCompetitionAction", "get_receive_list");
                    jsonObject.put("seller_id", userEntity.getSeller_id());
                    String json = jsonObject.toString();
                    HttpClient2 httpclient2 = new HttpClient2();
                    result = httpclient2.post(json, ApiConstants.RED_COMPETITION_PATH, ApiConstants.SERVER_HOST);
                } else {
                    MaisidiApplication.getInstance().handler.obtainMessage(0, R.string.networkerr).sendToTarget();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Any runtime failure while updating the views is caught here so the UI thread does not
         * crash. The views may then be left partly updated.
         */
        protected void handleResult(String result) {
            try {
                parseStatus(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The status response is parsed twice. Counts and flags are read from the raw JSON, and
         * the receiver list is read through GiveSmtRedResponse.
         */
        private void parseStatus(String result) {
            hideProgressDialog();
            mPtrFrame.refreshComplete();
            if (result != null) {
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(result);
                    String code = jsonObj.getString("Code");
                    // "0000" means success. "2222" shows a dialog that closes the screen on
                    // confirm. Any other code shows the server's Message.
                    if (code.equals("0000")) {
                        JSONObject jsonData = new JSONObject(jsonObj.getString("Data"));
                        GiveSmtRedResponse responses = null;
                        givesmtred_num.setText(jsonData.getString("Count"));//总数量
                        //已领取
                        givesmtred_yi.setText("(" + getString(R.string.givesmtred_yi) + jsonData.getString("HasReveiceCount") + "/" + jsonData.getString("Count") + getString(R.string.givesmtred_ges) + ")");
                        // When is_Loading is "1", the refresh area is hidden and only the end
                        // image from "endurl" is shown.
                        boolean is_Loading = jsonData.getString("is_Loading").equals("1") ? true : false;
                        if (is_Loading) {
                            mPtrFrame.setVisibility(View.GONE);
                            linera_over.setVisibility(View.VISIBLE);
                            ImageLoader2.loadImage(GiveSmtRedActivity.this, jsonData.getString("endurl"), givesmtred_over, R.drawable.transparent, R.drawable.transparent, R.drawable.transparent, 1);
                        } else {
                            mPtrFrame.setVisibility(View.VISIBLE);
                            linera_over.setVisibility(View.GONE);
                            // Non-empty Contents means content already exists for this seller. The
                            // text is locked so it cannot be edited, and the flag is set so a
                            // later submit skips confirmation.
                            if (!TextUtils.isEmpty(jsonData.getString("Contents"))) {
                                PrefsManager.getInstance().putString("GiveSmtRed_Sign", "true");
                                givesmtred_edit.setText(jsonData.getString("Contents"));
                                givesmtred_edit.setEnabled(false);
                                givesmtred_edit.setFocusable(false);
                                responses = JsonUtils.fromJson(result, GiveSmtRedResponse.class);
                                // With no receivers the old rows are kept, because the return
                                // comes before removeAllViews.
                                if (responses == null || responses.Data == null || responses.Data.Data == null || responses.Data.Data.size() == 0) {
                                    return;
                                }
                                // The rows are cleared before being rebuilt, so repeated refreshes
                                // do not duplicate them.
                                liner_addlist.removeAllViews();
                                for (int i = 0; i < responses.Data.Data.size(); i++) {
                                    GiveSmtRedEntity employ = responses.Data.Data.get(i);
                                    View view = getLayoutInflater().inflate(R.layout.givesmtred_user_item, null);
                                    ImageLoader2.loadImage(GiveSmtRedActivity.this, employ.logo, (ImageView) view.findViewById(R.id.givesmtred_img), R.drawable.givesmtred_user, R.drawable.givesmtred_user, R.drawable.givesmtred_user, 1);
                                    TextView text_name = (TextView) view.findViewById(R.id.givesmtren_name);
                                    TextView text_ime = (TextView) view.findViewById(R.id.givesmtren_time);
                                    TextView text_amoay = (TextView) view.findViewById(R.id.givesmtred_amount);
                                    text_name.setText(employ.mobile);
                                    text_ime.setText(employ.time);
                                    // The amount is formatted to 2 decimals, followed by the
                                    // currency unit string.
                                    text_amoay.setText(NetworkUtil.formatAmount(employ.amount, 2) + getString(R.string.bountytask_part_yuan));
                                    liner_addlist.addView(view);
                                }

                            } else {
                                // Empty Contents resets the flag so the next submit asks for
                                // confirmation again.
                                PrefsManager.getInstance().putString("GiveSmtRed_Sign", "false");
                            }
                        }


                    } else if (code.equals("2222")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(GiveSmtRedActivity.this);
                        builder.setMessage(R.string.givesmtred_toast).setPositiveButton(R.string.pickshopping_sure, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).create().show();
                    } else {
                        hideProgressDialog();
                        showToast(jsonObj.getString("Message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                showToast(R.string.dataerr);
            }

        }
    }

    //提交红包
    public class SubmitRedTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return sendRequest(params);
        }


        @Override
        protected void onPostExecute(String result) {
            handleResult(result);
        }

        /**
         * The Contents sent is the raw, untrimmed text read from the field on the worker thread
         * when the task runs.
         */
        protected String sendRequest(String... args) {
            String result = null;
            try {
                if (NetworkUtil.isNetworkAvailable()) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("RedCompetitionAction", "add_red");
                    jsonObject.put("seller_id", userEntity.getSeller_id());
                    jsonObject.put("Contents", givesmtred_edit.getText().toString());
                    String json = jsonObject.toString();
                    HttpClient2 httpclient2 = new HttpClient2();
                    result = httpclient2.post(json, ApiConstants.RED_COMPETITION_PATH, ApiConstants.SERVER_HOST);

                } else {
                    MaisidiApplication.getInstance().handler.obtainMessage(0, R.string.networkerr).sendToTarget();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void handleResult(String result) {
            try {
                parseResponse(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void parseResponse(String result) {
            hideProgressDialog();
            mPtrFrame.refreshComplete();
            if (result != null) {
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(result);
                    // Data is parsed before Code is checked. If Data is missing, even on a failure
                    // code, a JSONException skips the Message toast.
                    JSONObject data = new JSONObject(jsonObj.getString("Data"));
                    String code = jsonObj.getString("Code");
                    if (code.equals("0000")) {
                        // After success the text is locked, and the flag stops the confirm dialog
                        // from appearing on later submits.
                        PrefsManager.getInstance().putString("GiveSmtRed_Sign", "true");
                        givesmtred_edit.setEnabled(false);
                        givesmtred_edit.setFocusable(false);
                        // The share dialog is filled from the server's logourl, Url, Title and
                        // Contents, with shareType 1 and the literal "2".
                        ShareDialog dialog = new ShareDialog(GiveSmtRedActivity.this, data.getString("logourl"), MaisidiApplication.getInstance().api, data.getString("Url"), data.getString("Title"), data.getString("Contents"), shareType, "2", "");
                        // The dialog is anchored to the root view with id givesmtred.
                        dialog.show(GiveSmtRedActivity.this.findViewById(R.id.givesmtred));

                    } else {
                        hideProgressDialog();
                        showToast(jsonObj.getString("Message"));

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                showToast(R.string.dataerr);
            }

        }
    }

    private int shareType = 1;

    /**
     * The QQ share result is received and discarded; cancel, success and error all do nothing.
     */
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

    MakeMoneryPopupWindow moneryPopupWindow;
    boolean is_share = true;
}
