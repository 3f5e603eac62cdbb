package app.home;

import android.view.View;

import recycler.BaseViewHolder;

import app.views.ConcernItemBinding;

/**
 * Holder for one concern row; binding starts null and must be set before use.
 */
public final class ConcernViewHolder extends BaseViewHolder {
	public ConcernItemBinding binding;

	public ConcernViewHolder(View itemView) {
		super(itemView);
	}
}
