package app.home;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.v3.main.HomeFragment;

import authstate.AuthStateChecker;

/**
 * Kind 0 drives the refresh spinner; every other kind shows a deadline as separate date and time
 * text.
 */
public final class HomeLiveDataObserver implements Observer<Object> {
	public final int kind;
	public final HomeFragment fragment;

	public HomeLiveDataObserver(final HomeFragment fragment, final int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public final void onChanged(final Object data) {
		switch (kind) {
			case 0:
				// Unboxing throws if a null is posted here.
				final Boolean refresh = (Boolean) data;
				fragment.binding.swipeRefreshLayout.setRefreshing(refresh);
				break;

			default:
				final Long deadline = (Long) data;
				// The same deadline formats twice, e.g. one instant becomes a date like
				// 2024年01月02日 and a time like 13:05:09.
				final String pattern1 = "yyyy年MM月dd日";
				final String str1 = AuthStateChecker.formatTime(deadline, pattern1);
				fragment.binding.dateText.setText(str1);
				final String pattern2 = "HH:mm:ss";
				final String str2 = AuthStateChecker.formatTime(deadline, pattern2);
				fragment.binding.timeText.setText(str2);
				break;
		}
	}
}
