/*
 * Shows an agreement dialog that can only be left by one of its two buttons. Agreeing calls the
 * confirm listener if one is set. Declining calls the cancel listener, or, when none is set,
 * finishes the hosting activity. The text and titles are fixed in code, not passed in arguments.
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
 * The user agreement and privacy policy asked for on first start. Agreeing calls the confirm
 * listener; declining calls the cancel listener, or, without one, closes the screen, since the app
 * cannot go on.
 */
public class ProtocolDialog extends DialogFragment {

    /**
     * Neither listener is saved in the arguments, so after recreation agreeing only closes the
     * dialog and declining finishes the activity.
     */
    private OnConfirmListener onConfirmListener;

    private OnCancelListener onCancelListener;

    /**
     * setCancelable(false) makes back and outside taps do nothing. The system recreates fragments
     * through this no-argument constructor, so the setting also holds after a restore.
     */
    public ProtocolDialog() {
        setCancelable(false);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        onConfirmListener = listener;
    }

    public void setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle("用户协议与隐私政策")
                .setMessage("请您阅读并同意《用户协议》与《隐私政策》后开始使用。我们会按照协议收集和使用必要的信息，以便为您提供服务。")
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (onConfirmListener != null) {
                            onConfirmListener.onConfirm();
                        }
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (onCancelListener != null) {
                            onCancelListener.onCancel();
                        } else if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                })
                .create();
    }
}
