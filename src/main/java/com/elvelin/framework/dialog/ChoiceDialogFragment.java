/*
 * Shows a message from its arguments with one OK button, which calls the confirm listener if one
 * is set and closes the dialog. The message survives re-creation because it sits in the arguments
 * Bundle. The listener is a plain field, so a dialog rebuilt by the system has none until it is
 * set again.
 */
package com.elvelin.framework.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.elvelin.framework.listener.OnConfirmListener;

/** A message the user acknowledges with one button, e.g. why an order cannot be submitted as it is. */
public class ChoiceDialogFragment extends DialogFragment {

    private OnConfirmListener onConfirmListener;

    /**
     * Build the dialog through this method, because onCreateDialog uses requireArguments, which
     * throws for a dialog made without arguments.
     */
    public static ChoiceDialogFragment newInstance(String message) {
        ChoiceDialogFragment dialog = new ChoiceDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        onConfirmListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(requireArguments().getString("message"))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Back or a tap outside also closes the dialog, but without calling the
                        // listener.
                        if (onConfirmListener != null) {
                            onConfirmListener.onConfirm();
                        }
                    }
                })
                .create();
    }
}
