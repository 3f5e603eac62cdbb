package com.elvelin.framework.myred.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.elvelin.framework.adapter.TabsAdapter;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.PrefsManager;
import com.selberix.asdsellerapk.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts three tab pages: opened, unopened and expired red packets. Each tab label shows a count in
 * parentheses. The counts first come from preferences and are replaced after a get_redall request
 * succeeds.
 */
public class MyRedActivity extends SuperActivity implements View.OnClickListener {

    private TabHost mTabHost;
    private ViewPager mViewPager;
    private TabsAdapter mTabsAdapter;
    private View tab1, tab2, tab3;
    UserEntity userEntity = new UserEntity();
    /**
     * These "0" defaults are overwritten in onCreate by the preference values, which fall back to
     * "0" when a key is absent.
     */
    private String expir = "0";
    private String unremoved = "0";
    private String removed = "0";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_pager);
        //添加广播
        IntentFilter filter = new IntentFilter();
        // Only this action is handled. onReceive re-fetches the counts for the UserEntity carried
        // by the broadcast.
        filter.addAction("com.selberix.asdsellerapk.ACTION_UnRemoved");
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        Toolbar toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View customActionBarView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(customActionBarView, params);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        TextView mTitle = (TextView) findViewById(R.id.actionbar_title);
        mTitle.setText(R.string.myself_red);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        // Counts are read before setUpView because setUpView draws the tab labels from these
        // fields straight away.
        unremoved = PrefsManager.getInstance().getPreferences().getString("red_unremoved", "0");
        removed = PrefsManager.getInstance().getPreferences().getString("red_removed", "0");
        expir = PrefsManager.getInstance().getPreferences().getString("red_nousedremoved", "0");
        setUpView();
    }

    private void setUpView() {
        userEntity = (UserEntity) getIntent().getSerializableExtra("UserEntity");
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup();

        mViewPager = (ViewPager) findViewById(R.id.pager);
        mTabsAdapter = new TabsAdapter(this, mTabHost, mViewPager);

        tab1 = getIndicatorView(getString(R.string.redremoved));
        tab2 = getIndicatorView(getString(R.string.redunremoved));
        tab3 = getIndicatorView(getString(R.string.redexpired));

        //Fragment
        mTabsAdapter.addTab(mTabHost.newTabSpec(MyRedRemovedActivity.class.getSimpleName()).setIndicator(tab1),
                MyRedRemovedActivity.class, null);
        mTabsAdapter.addTab(mTabHost.newTabSpec(MyRedUnRemovedActivity.class.getSimpleName()).setIndicator(tab2),
                MyRedUnRemovedActivity.class, null);
        mTabsAdapter.addTab(mTabHost.newTabSpec(MyRedExpiredActivity.class.getSimpleName()).setIndicator(tab3),
                MyRedExpiredActivity.class, null);

        // The "index" and "unRemoved" extras are checked separately. If both are present, the
        // later setCurrentTab wins and two count requests are started.
        if (getIntent().hasExtra("index")) {
            mTabHost.setCurrentTab(getIntent().getIntExtra("index", 0));

            new RedCountTask().execute();
        }

        if (getIntent().hasExtra("unRemoved")) {
            mTabHost.setCurrentTab(getIntent().getIntExtra("unRemoved", 1));

            new RedCountTask().execute();
        }
        // The labels are drawn only after tab1..tab3 are inflated, since each method looks up
        // R.id.tab_text inside its tab view.
        Removed();
        UnRemoved();
        Expired();
    }

    private View getIndicatorView(String title) {
        View view = LayoutInflater.from(this).inflate(
                R.layout.tabwidget_text, null);
        ((TextView) view.findViewById(R.id.tab_text)).setText(title);
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.actionbar_back) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with registerReceiver in onCreate. Registering and unregistering happen once each
        // per instance.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Fetches all three counts in one request. A null result means the request threw or returned
     * nothing.
     */
    public class RedCountTask extends AsyncTask<String, Object, String> {

        @Override
        protected String doInBackground(String... p) {
            String result = null;
            try {

                JSONObject requestObject = new JSONObject();
                requestObject.put("ActivityAction",
                        "get_redall");
                // userEntity comes from the intent extra, or from the broadcast if one arrived
                // later.
                requestObject.put("user_id", userEntity.getSeller_id());
                requestObject.put("user_type", "0");
                String cmd = requestObject.toString();
                HttpClient2 httpClient2 = new HttpClient2();
                result = httpClient2.sendRequest(cmd, ApiConstants.SERVICE_PATH, ApiConstants.SERVICE_URL);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }


        @Override
        protected void onPostExecute(String str) {
            getData(str);
        }

        private void getData(String result) {
            hideProgressDialog();

            if (null != result) {
                JSONObject response;
                try {
                    response = new JSONObject(result);
                    String code = response.getString("Code");
                    String message = response.getString("Message");
                    // Only code "0000" is treated as success. Any other code shows the server
                    // Message instead.
                    if (code.equals("0000")) {
                        // Data is read as a string and then parsed again, so the counts sit inside
                        // a nested JSON object.
                        String Orderlist = response.getString("Data");
                        JSONObject obj = new JSONObject(Orderlist);
                        // Field mapping: no_open goes to unopened, open_num to opened, overdue_num
                        // to expired.
                        unremoved = obj.getString("no_open");
                        removed = obj.getString("open_num");
                        expir = obj.getString("overdue_num");
                        // The labels are redrawn on the UI thread, because onPostExecute calls
                        // this method.
                        Removed();
                        UnRemoved();
                        Expired();
                    } else {
                        showToast(message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                showToast(R.string.dataerr);
            }

        }

    }

    private void Removed() {
        String removedt = "已拆红包" + "(" + removed + ")";
        SpannableString mSpannableString = new SpannableString(removedt);
        // The colour span starts right after the fixed label text, so only "(n)" is coloured. For
        // example, in "已拆红包(3)" the label is 4 chars and the span covers indices 4 to 7.
        mSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_red)), "已拆红包".length(), removedt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) tab1.findViewById(R.id.tab_text)).setText(mSpannableString);
    }

    private void UnRemoved() {
        String unremovedt = "未拆红包" + "(" + unremoved + ")";
        SpannableString mSpannableString = new SpannableString(unremovedt);
        mSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_red)), "未拆红包".length(), unremovedt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) tab2.findViewById(R.id.tab_text)).setText(mSpannableString);
    }

    private void Expired() {
        String expirt = "已过期红包" + "(" + expir + ")";
        SpannableString mSpannableString = new SpannableString(expirt);
        mSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_red)), "已过期红包".length(), expirt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) tab3.findViewById(R.id.tab_text)).setText(mSpannableString);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            Bundle bundle = intent.getExtras();
            String action = intent.getAction();
            if (bundle != null) {
                // A broadcast must carry extras to be handled. The action is non-null here because
                // the filter only admits the one action.
                if (action.equals("com.selberix.asdsellerapk.ACTION_UnRemoved")) {
                    // The user from the broadcast replaces the one from the intent for all later
                    // count requests.
                    userEntity = (UserEntity) intent.getSerializableExtra("UserEntity");
                    new RedCountTask().execute();
                }
            }
        }
    };
}
