package com.elvelin.framework.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.elvelin.framework.pickshopping.util.PriceFormatter;

/**
 * The luck card won with a finished task: it shows the reward multiple (argument "fold"), and
 * when it goes away, however it is closed, the listener is told.
 */
public class LuckCardDialog extends DialogFragment {

    public interface OnResponseListener {
        void onResponse();
    }

    private OnResponseListener onResponseListener;

    public void setOnResponseListener(OnResponseListener listener) {
        onResponseListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        double fold = getArguments() == null ? 0 : getArguments().getDouble("fold");
        return new AlertDialog.Builder(requireContext())
                .setTitle("幸运卡")
                .setMessage("恭喜获得 " + PriceFormatter.format(fold) + " 倍奖励")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onResponseListener != null) {
            onResponseListener.onResponse();
        }
    }
}
