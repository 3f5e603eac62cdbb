package com.elvelin.framework.chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

/**
 * Contact-support screen with phone and copy-to-clipboard actions. The WeChat and QQ rows are
 * hidden for seller type "1".
 */
public class ChatMyShopActivity extends SuperActivity implements View.OnClickListener {
    private LinearLayout checkchat;
    private LinearLayout sendphone;
    private LinearLayout copy_wx;
    private LinearLayout copy_QQ;
    private LinearLayout chat_wx;
    private LinearLayout chat_qq;
    private UserEntity userEntity;
    /**
     * Evaluated during field initialization, so it holds the runtime subclass name.
     */
    private String tag = getClass().getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myshop_chat);
        Toolbar toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER
        );
        // The action bar view is inflated without a parent, so the lp passed to setCustomView
        // decides its size.
        View mActionBarView = null;
        mActionBarView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        mActionBarView.setBackgroundResource(R.drawable.dot_white_line_bottom);
        getSupportActionBar().setCustomView(mActionBarView, lp);
        getSupportActionBar().setDisplayOptions(
                ActionBar.DISPLAY_SHOW_CUSTOM
        );
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText("联系客服");

        initView();

        initEvent();
    }

    private void initEvent() {
        checkchat.setOnClickListener(this);
        sendphone.setOnClickListener(this);
        copy_wx.setOnClickListener(this);
        // chat_wx and chat_qq have no click listeners; only their visibility is changed in
        // initView.
        copy_QQ.setOnClickListener(this);
    }

    private void initView() {
        userEntity = UserUtils.getCurrentUser();

        checkchat = (LinearLayout) findViewById(R.id.checkchat);
        sendphone = (LinearLayout) findViewById(R.id.sendphone);
        copy_wx = (LinearLayout) findViewById(R.id.copy_wx);
        copy_QQ = (LinearLayout) findViewById(R.id.copy_QQ);

        chat_wx = (LinearLayout) findViewById(R.id.chat_wx);
        chat_qq = (LinearLayout) findViewById(R.id.chat_qq);

        ((TextView) findViewById(R.id.myshop_wx_desc)).setText(String.format(getString(R.string.myshop_wx_desc), "EXAMPLESHOP"));
        ((TextView) findViewById(R.id.myshop_qq_desc)).setText(String.format(getString(R.string.myshop_qq_desc), "100000001"));

        // A missing preference defaults to "0", which keeps both rows visible.
        if (PrefsManager.getInstance().getPrefs().getString("dt_seller_type", "0").equals("1")) {
            chat_wx.setVisibility(View.GONE);
            chat_qq.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.sendphone:
                // ACTION_DIAL only fills in the dialer and needs no call permission. The user
                // still has to press call.
                Intent phone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:000-00000000"));
                startActivity(phone);
                break;
            case R.id.copy_wx:
                PriceFormatter.copyText(this, "EXAMPLESHOP");
                break;
            case R.id.copy_QQ:
                PriceFormatter.copyText(this, "100000001");
                break;
        }
    }

}
