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
				final String datePattern = "yyyy年MM月dd日";
				final String date = AuthStateChecker.formatTime(deadline, datePattern);
				fragment.binding.dateText.setText(date);
				final String timePattern = "HH:mm:ss";
				final String time = AuthStateChecker.formatTime(deadline, timePattern);
				fragment.binding.timeText.setText(time);
				break;
		}
	}
}
