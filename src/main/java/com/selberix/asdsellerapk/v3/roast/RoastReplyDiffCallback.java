package com.selberix.asdsellerapk.v3.roast;

import recycler.ItemDiffCallback;

/**
 * Both checks use Reply.equals, which Reply does not override, so rows match only when they are
 * the same instance.
 */
public final class RoastReplyDiffCallback extends ItemDiffCallback {

	@Override
	public boolean areItemsTheSame(Object oldItem, Object newItem) {
		return ((RoastListRes.Reply) oldItem).equals((RoastListRes.Reply) newItem);
	}

	@Override
	public boolean areContentsTheSame(Object oldItem, Object newItem) {
		return ((RoastListRes.Reply) oldItem).equals((RoastListRes.Reply) newItem);
	}
}
