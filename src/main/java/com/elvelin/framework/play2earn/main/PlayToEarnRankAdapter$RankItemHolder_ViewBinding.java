package com.elvelin.framework.play2earn.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Fills the rank row holder's fields from the row view and clears them in unbind().
 */
public class PlayToEarnRankAdapter$RankItemHolder_ViewBinding implements Unbinder {
	private PlayToEarnRankAdapter.RankItemHolder target;

	@UiThread
	public PlayToEarnRankAdapter$RankItemHolder_ViewBinding(PlayToEarnRankAdapter.RankItemHolder target, View source) {
		this.target = target;

		target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
		// The typed lookups throw if the view is missing or not the expected widget class.
		target.portrait = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'portrait'", ImageView.class);
		target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
		target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
		target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
		target.act = Utils.findRequiredViewAsType(source, R.id.act, "field 'act'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		PlayToEarnRankAdapter.RankItemHolder target = this.target;
		// Unbinding twice throws IllegalStateException.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields lets the row's views be freed apart from the holder.
		target.root = null;
		target.portrait = null;
		target.num = null;
		target.name = null;
		target.money = null;
		target.act = null;
	}
}
