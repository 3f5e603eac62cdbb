package com.elvelin.framework.myself.guide.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.selberix.asdsellerapk.R;

/**
 * Desciption: 银行卡信息
 */
public class MySelfGuideBankActivity extends SuperActivity implements
        View.OnClickListener{
    private String mBankUsername;
    private String mBankname;
    private String mBankid;
    private TextView mBanknames;
    private TextView mBankids;
    private Button mModifybankcard;
    UserEntity userEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myself_bank);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().show();
        androidx.appcompat.app.ActionBar.LayoutParams params = new androidx.appcompat.app.ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View v = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        v.setBackgroundResource(R.drawable.dot_white_line_bottom);
        getSupportActionBar().setCustomView(v, params);
        getSupportActionBar().setDisplayOptions(androidx.appcompat.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        TextView title = findViewById(R.id.actionbar_title);
        title.setText(R.string.mecard);
        View back = findViewById(R.id.actionbar_back);
        back.setOnClickListener(this);
        initView();
        initEvent();
    }

    private void initEvent() {
        mModifybankcard.setOnClickListener(this);
    }

    private void initView() {
        // All card details come from the launching intent; a missing extra reaches setText as
        // null.
        userEntity = (UserEntity)getIntent().getSerializableExtra("UserEntity");
        mBankUsername = getIntent().getStringExtra("BankUserName");
        mBankname = getIntent().getStringExtra("BankName");
        mBankid = getIntent().getStringExtra("BankId");
        mBanknames = (TextView)findViewById(R.id.banknames);
        mBankids = (TextView)findViewById(R.id.bankids);
        mModifybankcard = (Button)findViewById(R.id.modifybankcard);
        // The account holder's name and the bank name are joined with no separator.
        mBanknames.setText(mBankUsername + mBankname);
        mBankids.setText(mBankid);
    }

    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.actionbar_back:
                // Leaving by the back arrow still returns CODE_BANK_CARD, with no data, to the
                // caller.
                setResult(ApiConstants.CODE_BANK_CARD);
                finish();
                break;
            case R.id.modifybankcard:
                new AlertDialog.Builder(this).setMessage("是否需要重新绑定银行卡信息")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(MySelfGuideBankActivity.this,
                                        MySelfGuideBindBankCardActivity.class);

                                intent.putExtra("UserEntity", userEntity);
                                // The rebinding result comes back to onActivityResult under the
                                // request code CODE_BANK_CARD.
                                startActivityForResult(intent,ApiConstants.CODE_BANK_CARD);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create().show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // This branch only runs if CODE_BANK_CARD equals 1. A reply with no data leaves this
            // screen open and unchanged.
            case 1:
                if(data != null){
                    userEntity = (UserEntity)data.getSerializableExtra("UserEntity");
                    // The updated user is passed back to the caller inside this intent, then this
                    // screen closes.
                    Intent data2 = new Intent(getApplicationContext(), MySelfGuideAccountActivity.class);
                    data2.putExtra("UserEntity", userEntity);
                    setResult(ApiConstants.CODE_BANK_CARD, data2);
                    finish();
                }
                break;
        }
    }
}
