/*
 * Shows the outcome of the account check whose JSON arrives in the "Data" intent extra, which
 * NewRealNameActivity passes after exchanging the auth code. On type "0" it shows the success text
 * and a next button that leads to NewWXAccountActivity. On any other type it shows the failure
 * text and uses the Alipy_ISSHOW and CARD_ISSHOW flags, stored in prefs by NewRealNameActivity, to
 * choose which retry links to show. It then pops a NewAlipyPopupWindow with the server's error
 * message.
 */
package com.elvelin.framework.myself.guide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝实名认证
 */
public class NewAlipyRealNameActivity extends SuperActivity implements View.OnClickListener {

    private ImageView realName_status;
    private int status;
    private UserEntity userEntity;
    private LinearLayout linear_zfb_success;
    private LinearLayout linear_next;
    private TextView qh_cardtxt;
    private TextView qh_alipytxt;
    //支付宝认证成功
    private ImageView zfb_img;    //头像
    private TextView alipyname;  //姓名
    private TextView rzstuds;   //认证状态
    /**
     * Set only in the failure branch of initView, before PWindow reads it, so the popup always
     * gets the message from the same response.
     */
    private String errormsg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_zfbrealname_layout);
        Toolbar toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        // Width and height -1 are MATCH_PARENT, so the custom bar view
        // fills the action bar with centered content.
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(-1, -1, Gravity.CENTER);
        View actionbarView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        actionbarView.setBackgroundResource(R.drawable.dot_white_line_bottom);
        getSupportActionBar().setCustomView(actionbarView, layoutParams);
        // DISPLAY_SHOW_CUSTOM replaces all other display options, so only the
        // custom view set above is shown.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        TextView toolBarTitle = (TextView) findViewById(R.id.actionbar_title);
        toolBarTitle.setText(R.string.realname);
        findViewById(R.id.actionbar_back).setOnClickListener(this);

        initView();
        initEvent();
    }


    private void initEvent() {
        qh_cardtxt.setOnClickListener(this);
        qh_alipytxt.setOnClickListener(this);
        linear_next.setOnClickListener(this);
    }

    private void initView() {
        userEntity = UserUtils.getCurrentUser();
        realName_status = findViewById(R.id.realName_status);
        linear_zfb_success = findViewById(R.id.linear_zfb_success);
        linear_next = findViewById(R.id.linear_next);
        qh_cardtxt = findViewById(R.id.qh_cardtxt);
        qh_alipytxt = findViewById(R.id.qh_alipytxt);
        //支付宝认证成功
        zfb_img = findViewById(R.id.zfb_img);
        alipyname = findViewById(R.id.alipyname);
        rzstuds = findViewById(R.id.rzstuds);

        // Defaults to 0 when the caller put no "Status" extra.
        status = getIntent().getIntExtra("Status", 0);
        realName_status.setImageResource(R.drawable.smrz2);
        String string = getIntent().getStringExtra("Data");
        // isEmpty covers both a missing extra (null) and an empty string; in either case only the
        // status image is set and no result is shown.
        if (!TextUtils.isEmpty(string)) {
            try {
                JSONObject json = new JSONObject(string);
                // getString throws JSONException when a key is absent, and the catch below ends
                // setup at that step; for example, a missing nick_name leaves the avatar loaded
                // but the name blank.
                String type = json.getString("type");
                ImageLoader2.loadImage(this, json.getString("avatar"), zfb_img);

                alipyname.setText(json.getString("nick_name"));
                // The type is compared as a string, so every value other than "0" (for example "1"
                // or "") takes the failure branch.
                if (type.equals("0")) {
                    //支付宝认证成功
                    rzstuds.setText(R.string.zfb_rzsh_ok);
                    rzstuds.setTextColor(getResources().getColor(R.color.orange_red));
                    linear_next.setVisibility(View.VISIBLE);//下一步显示

                } else {
                    //支付宝认证失败，则无法进行提现
                    errormsg = json.getString("errormsg");
                    ImageLoader2.loadImage(this, json.getString("avatar"), zfb_img);
                    rzstuds.setTextColor(getResources().getColor(R.color.gray_custom));
                    rzstuds.setText(R.string.zfb_rzsh_fail);
                    //判断显示哪个按钮
                    if (Integer.parseInt(PrefsManager.getInstance().getPrefs().getString("Alipy_ISSHOW", "0"))==1) {
                        qh_alipytxt.setVisibility(View.VISIBLE);
                    } else {
                        qh_alipytxt.setVisibility(View.GONE);
                    }
                    if (Integer.parseInt(PrefsManager.getInstance().getPrefs().getString("CARD_ISSHOW", "0"))==1) {
                        qh_cardtxt.setVisibility(View.VISIBLE);
                    } else {
                        qh_cardtxt.setVisibility(View.GONE);
                    }
                    PWindow();

                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Shows the failure popup centered over the page's root layout, passing the stored errormsg.
     */
    private void PWindow() {
        final NewAlipyPopupWindow window = new NewAlipyPopupWindow(this, errormsg);
        final View parent = findViewById(R.id.linear_zfbparent);
        // Called from onCreate, before the window has a token: shown once the parent is attached.
        parent.post(new Runnable() {
            @Override
            public void run() {
                window.showAtLocation(parent, Gravity.CENTER, 0, 0);
            }
        });

    }

    /**
     * The back arrow finishes with result code 1 for a caller that started this page for a result;
     * the other exits finish without setting a result.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.actionbar_back:
                setResult(1);
                finish();
                break;
            // Closing returns to whatever activity lies beneath this one in the back stack.
            case R.id.qh_alipytxt:
                finish();
                break;
            // Opens the bank card check and finishes, so Back from there does not return to this
            // failure page.
            case R.id.qh_cardtxt:
                startActivity(new Intent(this, MySelfGuideRealCardActivity.class));
                finish();
                break;
            case R.id.linear_next:
                //支付宝认证成功,进行微信公众号绑定
                intent = new Intent(this, NewWXAccountActivity.class);
                startActivity(intent);
                // Finishing means Back from the next step skips this result page.
                finish();
                break;
        }
    }
}
