package com.elvelin.framework.play2earn.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Fills the footer holder's three views and clears them in unbind().
 */
public class PlayToEarnRankAdapter$RankIFooterHolder_ViewBinding implements Unbinder {
	private PlayToEarnRankAdapter.RankIFooterHolder target;

	@UiThread
	public PlayToEarnRankAdapter$RankIFooterHolder_ViewBinding(PlayToEarnRankAdapter.RankIFooterHolder target, View source) {
		this.target = target;

		// Throws if the footer layout lacks any of these ids.
		target.inviteFriends = Utils.findRequiredView(source, R.id.inviteFriends, "field 'inviteFriends'");
		target.seeMoreRank = Utils.findRequiredView(source, R.id.seeMoreRank, "field 'seeMoreRank'");
		target.seeMoreRankLoadingView = Utils.findRequiredView(source, R.id.seeMoreRankLoadingView, "field 'seeMoreRankLoadingView'");
	}

	@Override
	@CallSuper
	public void unbind() {
		PlayToEarnRankAdapter.RankIFooterHolder target = this.target;
		// A repeated unbind() throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.inviteFriends = null;
		target.seeMoreRank = null;
		target.seeMoreRankLoadingView = null;
	}
}
