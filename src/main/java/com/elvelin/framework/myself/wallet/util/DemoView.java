package com.elvelin.framework.myself.wallet.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A chart of the wallet screen.
 */
public class DemoView extends View {
    public DemoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
