/*
 * Shows the data-share rules as a dialog whose title, message and single button all come from
 * string resources; newInstance passes no arguments, so there is nothing to restore.
 */
package com.elvelin.framework.datashare;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.selberix.asdsellerapk.R;

/** The rules of the data share. */
public class RulesDialog extends DialogFragment {

    public static RulesDialog newInstance() {
        return new RulesDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The button has no listener, so a tap only closes the dialog.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.data_share_rules_title)
                .setMessage(R.string.data_share_rules)
                .setPositiveButton(R.string.data_share_rules_ok, null)
                .create();
    }
}
