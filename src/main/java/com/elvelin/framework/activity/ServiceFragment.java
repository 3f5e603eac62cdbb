package com.elvelin.framework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.web.WebViewActivity;
import com.selberix.asdsellerapk.R;

/**
 * Static service page with two rows, each opening a fixed web address in WebViewActivity.
 */
public class ServiceFragment extends BaseFragment implements View.OnClickListener{

	private UserEntity userEntity;
	private RelativeLayout leaseLayout, recoveryLayout;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_service, container,false);
	};

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		View actionbar = view.findViewById(R.id.actionbar_view);
		// The shared action bar layout is restyled here. Its back button is hidden because this
		// page has no back navigation.
		actionbar.setBackgroundResource(R.drawable.dot_white_line_bottom);
		View actionbar_back = view.findViewById(R.id.actionbar_back);
		actionbar_back.setVisibility(View.GONE);
		TextView actionbar_title = (TextView) view.findViewById(R.id.actionbar_title);
		actionbar_title.setText(R.string.main_service);

		leaseLayout = (RelativeLayout) view.findViewById(R.id.rlyt_lease);
		recoveryLayout = (RelativeLayout) view.findViewById(R.id.rlyt_recovery);
		
		leaseLayout.setOnClickListener(this);
		recoveryLayout.setOnClickListener(this);
		// userEntity is read once when the view is created and is not refreshed afterwards.
		userEntity = UserUtils.getUserEntity();
	}

	@Override
	public void onClick(View v) {
		// Clicks on any other view that uses this listener are ignored.
		switch (v.getId()) {
		case R.id.rlyt_lease:
			startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url", "https://bang.360.cn/union/productlist"));
			break;
		case R.id.rlyt_recovery:
			startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url", "https://bang.360.cn/m/hsxxglogin"));
			break;
		default:
			break;
		}
	};

}
