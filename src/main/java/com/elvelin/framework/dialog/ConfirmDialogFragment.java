/*
 * Shows an alert whose title, message and single button text come from the fragment's arguments.
 * Pressing the button calls the listener set beforehand, if there is one.
 */
package com.elvelin.framework.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.elvelin.framework.listener.OnConfirmListener;

/** A notice with one button that leads on (e.g. to the settings); back closes it without a call. */
public class ConfirmDialogFragment extends DialogFragment {

    /**
     * This is held only by this instance and not in the arguments. After the system recreates the
     * fragment it is null until set again, and the button then only closes the dialog.
     */
    private OnConfirmListener onConfirmListener;

    /**
     * Stores the three texts under "title", "message" and "confirm", the keys onCreateDialog reads
     * back. Arguments are kept when the fragment manager recreates the fragment.
     */
    public static ConfirmDialogFragment newInstance(String title, String message, String confirmText) {
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("confirm", confirmText);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        onConfirmListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Throws IllegalStateException when the fragment was built without newInstance and so has
        // no arguments.
        Bundle args = requireArguments();
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton(args.getString("confirm"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener, the tap still dismisses the dialog, as AlertDialog
                        // buttons do.
                        if (onConfirmListener != null) {
                            onConfirmListener.onConfirm();
                        }
                    }
                })
                .create();
    }
}
