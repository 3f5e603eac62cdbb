package com.selberix.asdsellerapk.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The title bar of a dialog: its back button tells the listener, which closes the dialog.
 */
public class TitleBar4Dialog extends TitleBar {

    public TitleBar4Dialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
