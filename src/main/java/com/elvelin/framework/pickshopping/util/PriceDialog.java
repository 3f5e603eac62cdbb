package com.elvelin.framework.pickshopping.util;

import android.app.Dialog;
import android.content.Context;

/** The price filter panel: a dialog in the given style whose content the screen adds. */
public class PriceDialog extends Dialog {

    public PriceDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
