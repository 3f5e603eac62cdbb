package app.home;

import android.view.View;

import recycler.BaseViewHolder;

import app.layouts.ListItemBinding;

/**
 * Holder for one list row; binding starts null and must be set before use.
 */
public final class ListItemViewHolder extends BaseViewHolder {
	public ListItemBinding binding;

	public ListItemViewHolder(final View view) {
		super(view);
	}
}
