package com.elvelin.framework.play2earn.main;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.elvelin.framework.base.SuperOldActivity;
import com.selberix.asdsellerapk.R;

/**
 * 赚钱玩法
 */
public class PlayToEarnActivity extends SuperOldActivity {

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.framelayout_empty);

		ButterKnife.bind(this);

		FragmentManager fragmentManager = getSupportFragmentManager();
		// After a configuration change the fragment manager restores the fragment, so it is looked
		// up by tag first and only created when absent.
		PlayToEarnView playToEarnView = (PlayToEarnView) fragmentManager.findFragmentByTag(PlayToEarnView.class.getName());
		if (playToEarnView == null) {
			playToEarnView = PlayToEarnView.newInstance();
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			// The class name is the tag, which is what the lookup above relies on.
			ft.add(R.id.contentFrame, playToEarnView, PlayToEarnView.class.getName());
			ft.commit();
		}
		// The page loads when it is shown (setMenuVisibility); hosted alone here, it is shown once created.
		fragmentManager.executePendingTransactions();
		playToEarnView.setMenuVisibility(true);
	}
}
