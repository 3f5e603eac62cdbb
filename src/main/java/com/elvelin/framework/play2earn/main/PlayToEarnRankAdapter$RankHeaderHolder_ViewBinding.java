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
 * Fills the header holder's fields from the row view and clears them again in unbind().
 */
public class PlayToEarnRankAdapter$RankHeaderHolder_ViewBinding implements Unbinder {
	private PlayToEarnRankAdapter.RankHeaderHolder target;

	@UiThread
	public PlayToEarnRankAdapter$RankHeaderHolder_ViewBinding(PlayToEarnRankAdapter.RankHeaderHolder target, View source) {
		this.target = target;

		// Each lookup throws if the view is missing, and the typed ones also check the class, so
		// the holder never sees a null field.
		target.root1 = Utils.findRequiredView(source, R.id.root1, "field 'root1'");
		target.root2 = Utils.findRequiredView(source, R.id.root2, "field 'root2'");
		target.root3 = Utils.findRequiredView(source, R.id.root3, "field 'root3'");
		target.portrait1 = Utils.findRequiredViewAsType(source, R.id.portrait1, "field 'portrait1'", ImageView.class);
		target.portrait2 = Utils.findRequiredViewAsType(source, R.id.portrait2, "field 'portrait2'", ImageView.class);
		target.portrait3 = Utils.findRequiredViewAsType(source, R.id.portrait3, "field 'portrait3'", ImageView.class);
		target.name1 = Utils.findRequiredViewAsType(source, R.id.name1, "field 'name1'", TextView.class);
		target.name2 = Utils.findRequiredViewAsType(source, R.id.name2, "field 'name2'", TextView.class);
		target.name3 = Utils.findRequiredViewAsType(source, R.id.name3, "field 'name3'", TextView.class);
		target.money1 = Utils.findRequiredViewAsType(source, R.id.money1, "field 'money1'", TextView.class);
		target.money2 = Utils.findRequiredViewAsType(source, R.id.money2, "field 'money2'", TextView.class);
		target.money3 = Utils.findRequiredViewAsType(source, R.id.money3, "field 'money3'", TextView.class);
		target.ivAct1 = Utils.findRequiredViewAsType(source, R.id.ivAct1, "field 'ivAct1'", ImageView.class);
		target.ivAct2 = Utils.findRequiredViewAsType(source, R.id.ivAct2, "field 'ivAct2'", ImageView.class);
		target.ivAct3 = Utils.findRequiredViewAsType(source, R.id.ivAct3, "field 'ivAct3'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		PlayToEarnRankAdapter.RankHeaderHolder target = this.target;
		// Calling unbind() a second time throws instead of doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clearing the fields drops the holder's references to the row's views.
		target.root1 = null;
		target.root2 = null;
		target.root3 = null;
		target.portrait1 = null;
		target.portrait2 = null;
		target.portrait3 = null;
		target.name1 = null;
		target.name2 = null;
		target.name3 = null;
		target.money1 = null;
		target.money2 = null;
		target.money3 = null;
		target.ivAct1 = null;
		target.ivAct2 = null;
		target.ivAct3 = null;
	}
}
