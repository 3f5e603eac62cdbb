package com.selberix.asdsellerapk.v3.wallet.flow;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import app.compat2.CompatHelper;

import com.selberix.asdsellerapk.R;

/**
 * Copies a record's mark_im to the clipboard when its text is tapped.
 */
public final class CopyMarkListener implements View.OnClickListener {

    public final WalletFlowRes.DayData dayData;
    public CopyMarkListener(WalletFlowRes.DayData dayData) {
        this.dayData = dayData;
    }

    /**
     * Uses the older text-only clipboard API, which is deprecated in the platform.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .setText(dayData.mark_im);
        CompatHelper.showToastResource(R.string.copy_success);
    }
}
