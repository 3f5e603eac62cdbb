package com.elvelin.framework.myred.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.util.ImageLoader3;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.config.ApiConstants;
import com.selberix.asdsellerapk.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the seller's red packet totals and opens the record and detail screens; the totals are
 * fetched again whenever a screen opened with request code 0 returns.
 */
public class MyRedFirstActivity extends SuperActivity implements View.OnClickListener {
    private Button mRedRecord;
    private TextView mRedMoney;
    private TextView mGetRed;
    private TextView mNoUse;
    private TextView mRedcen;
    private ImageView mshop_headerimg;
    UserEntity userEntity = new UserEntity();
    private TextView mRedUserName;
    private LinearLayout unRemoved;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myself_redfirst);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        // Inflated with a null parent, so the custom view takes its size from the
        // ActionBar.LayoutParams passed to setCustomView.
        View view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(view, layout);
        // DISPLAY_SHOW_CUSTOM alone hides the default title and home views, leaving only the
        // custom bar.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ((TextView) this.findViewById(R.id.actionbar_title)).setText("红包");
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        findViewById(R.id.option_text).setOnClickListener(this);
        findViewById(R.id.option_text).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.option_text)).setText("明细");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.materials_deep_orange_A40)));
        ((TextView) findViewById(R.id.actionbar_title)).setTextColor(getResources().getColor(R.color.white));
        ((ImageView) findViewById(R.id.actionbar_back)).setImageResource(R.drawable.ic_menu_back_red);
        ((TextView) findViewById(R.id.option_text)).setTextColor(getResources().getColor(R.color.white));
        initView();
        initEvent();
    }
    private void initEvent() {
        mRedRecord.setOnClickListener(this);
        unRemoved.setOnClickListener(this);
    }
    private void initView() {
        // The entity is reread from UserUtils here, so the seller fields used below and in
        // RedDataTask come from the stored user, not from an intent.
        userEntity = UserUtils.getUserEntity();
        unRemoved = (LinearLayout) findViewById(R.id.unRemoved);
        mRedRecord = (Button) findViewById(R.id.redRecord);
        mRedMoney = (TextView) findViewById(R.id.redMoney);
        mshop_headerimg = (ImageView) findViewById(R.id.shop_headerimg);
        mGetRed = (TextView) findViewById(R.id.getRed);
        mNoUse = (TextView) findViewById(R.id.nouse);
        mRedcen = (TextView) findViewById(R.id.redcen);
        mRedUserName = (TextView) findViewById(R.id.redUserName);
        mRedUserName.setText(userEntity.getSeller_name() + "共收到");
        // The "" prefix turns the numeric amount into the string formatDecimal takes; 2 is the
        // number of decimal places.
        mRedcen.setText(NetworkUtil.formatDecimal( "" + userEntity.getRed_amount(),2));
        ImageLoader3.display(getApplicationContext(), userEntity.getLogo_url(), mshop_headerimg, "2");
        // The dialog opened here is closed by RedDataTask.handleResult on every path, including a
        // null result.
        this.showProgressDialog(R.string.loading);
        new RedDataTask().execute();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                // Result code 2 is what the caller receives when the back button in the custom bar
                // is pressed.
                setResult(2);
                finish();
                break;
            case R.id.redRecord:
                    // Both list entries open the same screen; only the "unRemoved" extra of 1
                    // tells it to start on the unopened packets.
                    Intent intent = new Intent(getApplicationContext(), MyRedActivity.class);
                    intent.putExtra("UserEntity", userEntity);
                    startActivityForResult(intent, 0);
                break;
            case R.id.unRemoved:
                Intent intent1 = new Intent(getApplicationContext(), MyRedActivity.class);
                intent1.putExtra("UserEntity", userEntity);
                intent1.putExtra("unRemoved", 1);
                startActivityForResult(intent1, 0);
                break;
            case R.id.option_text:
                Intent intent2 = new Intent(getApplicationContext(), MyRedDetailActivity.class);
                intent2.putExtra("UserEntity", userEntity);
                startActivity(intent2);
                break;


        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the record screens use request code 0, so returning from the detail screen, started
        // without a result, does not refetch.
        if (requestCode == 0) {
            // The user entity is reloaded before refetching so the request and the header image
            // use the current stored values.
            userEntity = UserUtils.getUserEntity();
            this.showProgressDialog(R.string.loading);
            new RedDataTask().execute();
        }

    }
    /**
     * Loads the seller's packet totals with the get_redall action and writes them to the screen
     * and to PrefsManager.
     */
    public class RedDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String result = null;
            try {
                JSONObject jsonObject = new JSONObject();

                jsonObject.put("ActivityAction", "get_redall");
                // The seller id is sent as user_id, with user_type fixed at "0".
                jsonObject.put("user_id", userEntity.getSeller_id());
                jsonObject.put("user_type", "0");

                String json = jsonObject.toString();
                result = new HttpClient2().post(json, ApiConstants.RED_ACTION_URL, ApiConstants.SERVICE_URL);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            handleResult(result);
        }

        /**
         * Runs on the main thread; the progress dialog is closed first so it never stays open when
         * parsing fails.
         */
        private void handleResult(String result) {
            MyRedFirstActivity.this.hideProgressDialog();
            if (result != null) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("Code");
                    String msg = jsonObject.getString("Message");
                    // Only code "0000" counts as success; for any other code the server's Message
                    // is shown as a toast.
                    if (code.equals("0000")) {
                        ImageLoader3.display(getApplicationContext(), userEntity.getLogo_url(), mshop_headerimg, "2");
                        JSONObject json = null;
                        try {
                            // Data arrives as a JSON string and is parsed a second time; if a
                            // field is missing, the views set before it keep their new values and
                            // the later ones keep the old.
                            json = new JSONObject(jsonObject.getString("Data"));
                            mRedMoney.setText("￥" + NetworkUtil.formatDecimal( json.getString("sum_amount" ),2));
                            mGetRed.setText(json.getString("open_num"));
                            mNoUse.setText(json.getString("no_open"));
                            // The unopened, opened and overdue counts are stored under these keys
                            // so other screens can read them without a request.
                            PrefsManager.getInstance().putString("red_unremoved",json.getString("no_open"));
                            PrefsManager.getInstance().putString("red_removed",json.getString("open_num"));
                            PrefsManager.getInstance().putString("red_nousedremoved",json.getString("overdue_num"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        MyRedFirstActivity.this.showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                MyRedFirstActivity.this.showToast(R.string.dataerr);
            }
        }
    }
}
