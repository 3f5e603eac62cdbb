/*
 * Shows one cash record passed in the launching Intent under "entity", with a custom action bar
 * whose back arrow finishes the activity. initView fills each label from that record, except the
 * seller name, which comes from the current user.
 */
package com.elvelin.framework.myself.guide.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.guide.entry.MySelfCashRecordEntity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

public class MySelfCashRecordsShowActivity extends SuperActivity implements
		View.OnClickListener {
 

	private TextView mAmount;
	private TextView mTypdid;
	private TextView mAccount_no;
	private TextView mState;
	private TextView mCreatetime;
	private TextView mSeller_name;
	private TextView mMark_im;
	private TextView mUpdatetime;
	
 
 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_cashrecord_show);
		Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().show();

		ActionBar.LayoutParams params = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT,
				Gravity.CENTER);
		View customview = getLayoutInflater().inflate(
				R.layout.actionbar_view, null);
		customview
				.setBackgroundResource(R.drawable.dot_white_line_bottom);
		getSupportActionBar().setCustomView(customview, params);
		getSupportActionBar().setDisplayOptions(
				ActionBar.DISPLAY_SHOW_CUSTOM);
		((TextView) findViewById(R.id.actionbar_title))
				.setText(R.string.myself_cashrecord_detail);
		findViewById(R.id.actionbar_back).setOnClickListener(this);

		initView();
	}

	private void initView() {
		UserEntity user =  UserUtils.getCurrentUser();
		// The caller must supply this extra, since every label below reads from it.
		MySelfCashRecordEntity entity = (MySelfCashRecordEntity) getIntent().getSerializableExtra("entity");
		
		mAmount = (TextView) findViewById(R.id.amount);
		mTypdid = (TextView) findViewById(R.id.typdid);
		mAccount_no = (TextView) findViewById(R.id.account_no);
		mState = (TextView) findViewById(R.id.state);
		mCreatetime = (TextView) findViewById(R.id.createtime);
		mSeller_name = (TextView) findViewById(R.id.seller_name);
		mMark_im = (TextView) findViewById(R.id.mark_im);
		mUpdatetime = (TextView) findViewById(R.id.updatetime);
		
		// The amount uses the same PriceFormatter as the list screens.
		mAmount.setText(PriceFormatter.format(entity.amount));
		// Type "1" shows the bank name followed by the type name; any other type, "2" included,
		// shows the type name alone. typdid must be non-null, since equals is called on it.
		if (entity.typdid.equals("1"))
		{
			String v = entity.account_no.substring(entity.account_no.length()-4,entity.account_no.length());
			mTypdid.setText(entity.bankname + entity.typdidname);// 显示银行名称+银行类型
		}
		else 
		if (entity.typdid.equals("2")) {
			mTypdid.setText(entity.typdidname);
		}
		else {
			mTypdid.setText(entity.typdidname);
		}
		// When Nickname is set, the nickname masked by NetworkUtil replaces the account number;
		// otherwise account_no is shown as it is.
		mAccount_no.setText(TextUtils.isEmpty(entity.Nickname) ? entity.account_no : NetworkUtil.maskNickname(entity.Nickname)); 
		mState.setText(entity.statetxt);
		// Both timestamps go through NetworkUtil.formatTime, so createtime and updatetime share
		// one display format.
		mCreatetime.setText(NetworkUtil.formatTime(entity.createtime));
		// The seller name comes from the logged-in user, not from the record.
		mSeller_name.setText(user.getSeller_name());
		mMark_im.setText(entity.mark_im);
		mUpdatetime.setText(NetworkUtil.formatTime(entity.updatetime));
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back:
			finish();
			break;
		}
	}

}
