/*
 * Builds a two-button AlertDialog from a title, message and button texts stored in its arguments,
 * and hands each button tap to the matching listener field. create and setConfirmListener are
 * other names for newInstance and setOnConfirmListener. The texts survive re-creation through the
 * Bundle, but the listeners are fields and must be set again on a rebuilt dialog.
 */
package com.elvelin.framework.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.elvelin.framework.listener.OnCancelListener;
import com.elvelin.framework.listener.OnConfirmListener;

/**
 * A question with a confirm and a cancel button. Each button closes the dialog and calls its
 * listener; unless it was made not cancelable, back or a tap outside closes it without a call.
 */
public class ConfirmDialog extends DialogFragment {

    private OnConfirmListener onConfirmListener;

    /**
     * Either listener may stay null, in which case its button only closes the dialog.
     */
    private OnCancelListener onCancelListener;

    /**
     * Cancelable by default, so back and taps outside close the dialog.
     */
    public static ConfirmDialog newInstance(String title, String message, String confirmText, String cancelText) {
        return newInstance(title, message, confirmText, cancelText, true);
    }

    public static ConfirmDialog newInstance(String title, String message, String confirmText, String cancelText,
                                            boolean cancelable) {
        ConfirmDialog dialog = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("confirm", confirmText);
        args.putString("cancel", cancelText);
        dialog.setArguments(args);
        // DialogFragment applies its own cancelable flag to the dialog it shows, so this call
        // decides whether back and outside taps close it.
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public static ConfirmDialog create(String title, String message, String confirmText, String cancelText) {
        return newInstance(title, message, confirmText, cancelText);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        onConfirmListener = listener;
    }

    public void setConfirmListener(OnConfirmListener listener) {
        setOnConfirmListener(listener);
    }

    public void setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws if the dialog was made with the constructor instead of
        // newInstance or create.
        Bundle args = requireArguments();
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton(args.getString("confirm"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The field is read at tap time, so a listener set after the dialog is
                        // shown still gets the call.
                        if (onConfirmListener != null) {
                            onConfirmListener.onConfirm();
                        }
                    }
                })
                .setNegativeButton(args.getString("cancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onCancelListener != null) {
                            onCancelListener.onCancel();
                        }
                    }
                })
                .create();
    }
}
