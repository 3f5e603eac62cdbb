package com.selberix.asdsellerapk.task.detail;

/**
 * Empty class; only used as the listener type of TaskIllustrateAdapter.
 */
public final class TaskDetailUtils
{
	/** A tap on the illustration at this position; the class holds nothing to act on. */
	public void onEvent(int position) {
	}
}
