package com.selberix.asdsellerapk.v3.roast;

import android.content.Context;

/**
 * Holds the Context that reply rows need to start the detail screen.
 */
public final class RoastReplyContext {
	public final Context context;

	public RoastReplyContext(Context context){
		this.context = context;
	}
}
