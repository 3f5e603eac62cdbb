/*
 * Shows a confirmation dialog whose title comes from its arguments, with a delete button and a
 * cancel button. Only the delete button reaches the listener set through setOnConfirmListener.
 */
package com.elvelin.framework.moments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.elvelin.framework.listener.OnConfirmListener;
import com.selberix.asdsellerapk.R;

/** Asks whether to delete a moment or a comment; the title says which. */
public class ConfirmDeleteFragment extends DialogFragment {
    /**
     * This field is not kept in the arguments. If the fragment is recreated, it is null until set
     * again, and delete then only closes the dialog.
     */
    private OnConfirmListener onConfirmListener;

    /**
     * The title is stored in the arguments so it survives recreation. onCreateDialog reads it back
     * with requireArguments, which throws if the fragment was built without arguments.
     */
    public static ConfirmDeleteFragment newInstance(String title) {
        ConfirmDeleteFragment fragment = new ConfirmDeleteFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        onConfirmListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getString("title"))
                .setPositiveButton(R.string.moments_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener set, the delete button only dismisses the dialog.
                        if (onConfirmListener != null) {
                            onConfirmListener.onConfirm();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
