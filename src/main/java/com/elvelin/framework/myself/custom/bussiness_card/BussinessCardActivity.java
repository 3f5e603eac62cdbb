package com.elvelin.framework.myself.custom.bussiness_card;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.common.FragmentSpec;
import com.elvelin.framework.myself.custom.CustomStatus;
import com.selberix.asdsellerapk.R;

/** 名片管理 */
public class BussinessCardActivity extends SuperActivity {

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.framelayout_empty);
		addFragmentIfNotExist(new FragmentSpec(BusinessCardFragment.class), R.id.contentFrame);
	}

	@Override
	public void onDestroy() {
		// Clears the shared flag as the screen goes away, so other code no longer sees the card as
		// showing.
		CustomStatus.bussinessCardShowing = false;
		super.onDestroy();
	}
}
