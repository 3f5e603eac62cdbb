package com.elvelin.framework.smtred.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.smtred.adapter.GiveSmtRedRecordDetailAdapter;
import com.elvelin.framework.smtred.response.GiveSmtRedRecordDetailResponse;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen listing the detail entries for one share. The share is identified by the "share_id"
 * intent extra, which both the first load and every pull-to-refresh send unchanged.
 */
public class GiveSmtRedRecerdDetailActivity extends SuperActivity implements android.view.View.OnClickListener {
    private ListView listView;
    private GiveSmtRedRecordDetailAdapter adapter;
    UserEntity userEntity = new UserEntity();
    private PtrClassicFrameLayout mPtrFrame;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView reads the user entity again, so the value set here is replaced before any
        // request runs.
        userEntity = UserUtils.getUserEntity();
        setContentView(R.layout.give_smtred_record);
        // The toolbar id comes from the picture library's R class, so the give_smtred_record
        // layout has to hold a view with that id, or setSupportActionBar gets null.
        Toolbar toolbar = this.findViewById(com.luck.picture.lib.R.id.toolbar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().show();
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View actionBarView = this.getLayoutInflater().inflate(R.layout.actionbar_view,
                null);
        this.getSupportActionBar().setCustomView(
                actionBarView, params);
        // Only the custom view is shown, so the standard title and home button stay hidden and
        // actionbar_back is the one way back in the bar.
        this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        this.findViewById(R.id.actionbar_back).setOnClickListener(this);
        TextView title = this.findViewById(R.id.actionbar_title);
        title.setText(R.string.givesmtred_mx);
        this.initView();
        this.initEvent();
    }

    private void initView() {
        userEntity = UserUtils.getUserEntity();
        mPtrFrame = this.findViewById(R.id.myself_swipe_refresh_widget);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The list is cleared before the new request, so the rows are empty until
                // parseResponse adds the result. The adapter is created later in initView than
                // this handler, which relies on no refresh starting before that.
                adapter.getList().clear();
                adapter.notifyDataSetChanged();
                new GiveSmtRedRecerdDetailActivity.GetShareDetailTask().execute(new String[]{getIntent().getStringExtra("share_id")});
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // The frame is set up before the adapter exists, so a refresh must not fire during init().
        mPtrFrame.disableWhenHorizontalMove(true);
        listView = this.findViewById(R.id.list);
        adapter = new GiveSmtRedRecordDetailAdapter(this);
        listView.setAdapter(adapter);
        // The dialog stays open until parseResponse runs, and that happens on every result, null
        // included.
        this.showProgressDialog(R.string.loading);
        new GiveSmtRedRecerdDetailActivity.GetShareDetailTask().execute(new String[]{this.getIntent().getStringExtra("share_id")});
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.actionbar_back) {
            this.finish();
        }
    }

    private void initEvent() {

    }

    /**
     * Fetches one page of detail entries off the main thread. The background step returns the raw
     * response string, or null when there is no network or the request throws.
     */
    public class GetShareDetailTask extends android.os.AsyncTask<java.lang.Object, java.lang.Object, java.lang.Object>
    {
        @Override
        protected java.lang.Object doInBackground(java.lang.Object[] params) {
            // The cast works because callers always pass a String[]. Any other array type would
            // throw ClassCastException here.
            return requestDetailList((java.lang.String[])params);
        }

        @Override
        protected void onPostExecute(java.lang.Object result) {
            handleResult((java.lang.String) result);
        }

        protected String requestDetailList(String... params) {
            String result = null;
            try {
                if (NetworkUtil.isNetworkAvailable()) {
                    JSONObject jsonObject = new JSONObject();
                    // The action name selects the server operation on the shared
                    // RED_COMPETITION_PATH endpoint.
                    jsonObject.put("RedCompetitionAction", "get_more_share_detail_list");
                    jsonObject.put("share_id", params[0]);
                    jsonObject.put("seller_id", userEntity.getSeller_id());
                    String data = jsonObject.toString();
                    HttpClient2 client = new HttpClient2();
                    result = client.post(data, ApiConstants.RED_COMPETITION_PATH, ApiConstants.BASE_URL);
                } else {
                    // The network error is sent through the application's handler because this
                    // code runs on a background thread. The result stays null, so the user also
                    // sees the dataerr toast.
                    MaisidiApplication.getInstance().handler.obtainMessage(0, R.string.networkerr).sendToTarget();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void handleResult(String result) {
            try {
                // Any runtime failure while parsing, such as a missing field or a bad cast, is
                // caught and only logged, so a malformed reply leaves the list as it was.
                parseResponse(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void parseResponse(String response) {
            hideProgressDialog();
            // The refresh and the dialog are ended before the response is checked, so neither
            // stays stuck on an error or a null response.
            mPtrFrame.refreshComplete();
            if (response != null) {
                try {
                    JSONObject json5 = new JSONObject(response);
                    String code = json5.getString("Code");
                    // Only code "0000" counts as success. Any other code shows the server's
                    // Message text instead of data.
                    if (code.equals("0000")) {
                        GiveSmtRedRecordDetailResponse responses2 = JsonUtils.fromJson(response, GiveSmtRedRecordDetailResponse.class);
                        if (responses2 != null) {
                            if (responses2.Data != null && responses2.Data.size() != 0) {
                                // New entries are appended, not replacing old ones. A refresh
                                // avoids duplicates only because onRefreshBegin cleared the list
                                // first.
                                adapter.getList().addAll(responses2.Data);
                            }
                        }
                        // The list is redrawn even when Data is empty, so the rows cleared by a
                        // refresh disappear.
                        adapter.notifyDataSetChanged();
                    } else {
                        hideProgressDialog();
                        showToast(json5.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                showToast(R.string.dataerr);
            }
        }
    }
}
