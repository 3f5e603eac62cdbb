// Stand-in for the SmartTop address picker, which no package registry serves: there is no region
// data here, so the picker shows its title and offers nothing to pick.
package com.smarttop.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class BottomDialog extends Dialog {
    private final TextView title;
    private OnAddressSelectedListener addressSelectedListener;
    private AddressSelector.OnDialogCloseListener closeListener;

    public BottomDialog(Context context) {
        super(context);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setPadding(32, 32, 32, 32);
        setContentView(title);
        setOnCancelListener(d -> {
            if (closeListener != null) {
                closeListener.dialogclose();
            }
        });
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        addressSelectedListener = listener;
    }

    public void setDialogDismisListener(AddressSelector.OnDialogCloseListener listener) {
        closeListener = listener;
    }

    public void setTitleText(int resId) {
        title.setText(resId);
    }

    public void setTextSize(float size) {
        title.setTextSize(size);
    }

    public void setIndicatorBackgroundColor(int color) {
    }

    public void setTextSelectedColor(int color) {
    }

    public void setTextUnSelectedColor(int color) {
        title.setTextColor(getContext().getResources().getColor(color));
    }
}
