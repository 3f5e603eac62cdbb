package com.elvelin.framework.myself.custom.customer;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.common.FragmentSpec;
import com.selberix.asdsellerapk.R;

/** 我的客户 (opened from the "my" page): hosts CustomerFragment, as BussinessCardActivity hosts the card. */
public class CustomerActivity extends SuperActivity {

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.framelayout_empty);
		addFragmentIfNotExist(new FragmentSpec(CustomerFragment.class), R.id.contentFrame);
	}
}
