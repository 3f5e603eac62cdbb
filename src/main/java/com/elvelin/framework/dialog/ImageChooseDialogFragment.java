/*
 * Shows a two-item list and a cancel button. Every way of closing (an item tap, the cancel button,
 * or a cancel by back or an outside tap) goes through answer. answer reports one resource id to
 * the listener at most once per fragment instance.
 */
package com.elvelin.framework.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.selberix.asdsellerapk.R;

/**
 * Where an image comes from: the camera or the gallery. The listener gets R.id.camera,
 * R.id.gallery or, for cancel, back and a tap outside, R.id.cancel.
 */
public class ImageChooseDialogFragment extends DialogFragment {

    public interface OnClickListener {
        void OnClick(int id);
    }

    /**
     * This is not kept in the arguments, so a recreated fragment reports nothing until the
     * listener is set again.
     */
    private OnClickListener onClickListener;

    /**
     * Set by the first answer, so the listener gets a single call even if several close paths fire
     * for the same dialog.
     */
    private boolean answered;

    public static ImageChooseDialogFragment newInstance() {
        return new ImageChooseDialogFragment();
    }

    public void setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
    }

    private void answer(int id) {
        if (!answered) {
            answered = true;
            if (onClickListener != null) {
                onClickListener.OnClick(id);
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item positions follow the array: 0 maps to R.id.camera and 1, the only
                        // other position, to R.id.gallery.
                        answer(which == 0 ? R.id.camera : R.id.gallery);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer(R.id.cancel);
                    }
                })
                .create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Back and an outside tap arrive here, not at the negative button, so they also report
        // R.id.cancel. The answered flag stops a second report.
        answer(R.id.cancel);
    }
}
