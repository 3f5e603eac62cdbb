package com.elvelin.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/** An on/off switch of a settings row: checked is on. */
public class UISwitchButton extends CheckBox {

    public UISwitchButton(Context context) {
        super(context);
    }

    public UISwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
