package app.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.v3.main.HomeFragment;

/**
 * Dismisses the guide overlay and remembers that it was seen.
 */
public final class GuideOverlayDismissListener implements View.OnClickListener {
	public final com.facebook.datasource.KindRunnable target;

	public GuideOverlayDismissListener(final com.facebook.datasource.KindRunnable target) {
		this.target = target;
	}

	@Override
	public void onClick(final View v) {
		// The flag is saved first, so the guide stays off even if the fragment has lost its
		// activity.
		App.instance
				.getSharedPreferences("user", Context.MODE_PRIVATE)
				.edit()
				.putBoolean("guide", true)
				.apply();
		final HomeFragment fragment = (HomeFragment) target.target;
		if (fragment.getActivity() != null) {
			final ViewGroup decorView = (ViewGroup) (fragment.getActivity().getWindow().getDecorView());
			final int count = decorView.getChildCount();
			// Only the first child holding the overlay root is removed; returning at once also
			// avoids walking a changed child list.
			for (int i = 0; i < count; ++i) {
				final View child = decorView.getChildAt(i);
				final View childRoot = child.findViewById(R.id.overlay_root);
				if (childRoot != null) {
					decorView.removeView(child);
					return;
				}
			}
		}
	}
}
