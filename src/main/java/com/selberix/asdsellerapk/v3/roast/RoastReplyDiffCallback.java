package com.selberix.asdsellerapk.v3.roast;

import androidx.recyclerview.widget.DiffUtil;

/**
 * Both checks use Reply.equals, which Reply does not override, so rows match only when they are
 * the same instance.
 */
public final class RoastReplyDiffCallback extends DiffUtil.ItemCallback {

	@Override
	public boolean areItemsTheSame(Object oldItem, Object newItem) {
		return ((RoastListRes.Reply) oldItem).equals((RoastListRes.Reply) newItem);
	}

	@Override
	public boolean areContentsTheSame(Object oldItem, Object newItem) {
		return ((RoastListRes.Reply) oldItem).equals((RoastListRes.Reply) newItem);
	}
}
