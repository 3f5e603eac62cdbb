package com.elvelin.framework.myshop.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/** One shared progress dialog: shown with a message, dismissed from wherever the work ends. */
public class LoadingDialogUtil {

    private static ProgressDialog dialog;

    /** Shows the message in a progress dialog over the activity, replacing one still showing. */
    public static void show(Context context, String message) {
        dismiss();
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // the activity's window is gone already
            }
            dialog = null;
        }
    }

    public static void dismissLoading() {
        dismiss();
    }

    /** Forgets a dialog left from another screen. */
    public static void reset() {
        dismiss();
    }
}
