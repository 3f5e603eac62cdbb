/*
 * A ConfirmDialogFragment whose texts depend on a punch type. newInstance stores the type in the
 * arguments bundle. onCreate reads it back and writes title, message and confirm strings into that
 * same bundle.
 */
package com.elvelin.framework.punchcard;

import android.os.Bundle;

import com.elvelin.framework.dialog.ConfirmDialogFragment;

/** Asks the seller to confirm his punch, in (type 1) or out (type 2). */
public class PunchCardDialog extends ConfirmDialogFragment {

    public static PunchCardDialog newInstance(int type) {
        PunchCardDialog dialog = new PunchCardDialog();
        Bundle args = new Bundle();
        args.putInt("type", type);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = requireArguments().getInt("type");
        requireArguments().putString("title", getString(com.selberix.asdsellerapk.R.string.punchcard_title));
        // Only type 1 picks punchcard1. Type 2, any other value, and 0 when the key is missing all
        // pick punchcard2.
        requireArguments().putString("message", getString(type == 1 ? com.selberix.asdsellerapk.R.string.punchcard_punchcard1 : com.selberix.asdsellerapk.R.string.punchcard_punchcard2));
        requireArguments().putString("confirm", getString(com.selberix.asdsellerapk.R.string.confirm));
    }
}
