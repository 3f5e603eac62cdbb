package com.elvelin.framework.order.detail.take_by_self;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.elvelin.framework.util.StringUtils;
import com.selberix.asdsellerapk.R;

/**
 * Two-button dialog whose text and behaviour come only from the arguments bundle, so they survive
 * recreation of the fragment.
 */
public class TakeBySelfOrderDetailDialog extends AppCompatDialogFragment {

    public interface DialogListener {
        void onDialogCancle(TakeBySelfOrderDetailDialog dialog, int reqCode);

        void onDialogConfirm(int reqCode);
    }

    DialogListener listener;

    /**
     * An empty or null cancel label hides the left button and its divider; reqCode is handed back
     * to the listener so one host can tell several dialogs apart.
     */
    public static TakeBySelfOrderDetailDialog newInstance(String title, String content, boolean cancelable, String cancle, String confirm, int reqCode) {

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putBoolean("cancelable", cancelable);
        // Stored under "cancel", the key onViewCreated reads back, even though the parameter is
        // spelled differently.
        bundle.putString("cancel", cancle);
        bundle.putString("confirm", confirm);
        bundle.putInt("reqCode", reqCode);

        TakeBySelfOrderDetailDialog dialog = new TakeBySelfOrderDetailDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.dialog_take_by_self_order, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A transparent window background lets the inflated layout supply the dialog's visible
        // shape.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView titleTV = view.findViewById(R.id.title);
        titleTV.setText(getArguments().getString("title"));

        TextView contentTV = view.findViewById(R.id.content);
        contentTV.setText(getArguments().getString("content"));

        TextView leftBtn = view.findViewById(R.id.btn_left);
        // When cancelable is false, back presses and outside touches do not close the dialog.
        setCancelable(getArguments().getBoolean("cancelable"));

        String cancle = getArguments().getString("cancel");
        if (StringUtils.isNotEmpty(cancle)) {
            leftBtn.setText(cancle);
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cancel button does not dismiss by itself; the listener receives the
                    // dialog so it can decide whether to close it.
                    if (listener != null) {
                        listener.onDialogCancle(TakeBySelfOrderDetailDialog.this, getArguments().getInt("reqCode"));
                    }
                }
            });
        } else {
            leftBtn.setVisibility(View.GONE);
            view.findViewById(R.id.line).setVisibility(View.GONE);
        }

        TextView rightBtn = view.findViewById(R.id.btn_right);
        rightBtn.setText(getArguments().getString("confirm"));
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDialogConfirm(getArguments().getInt("reqCode"));
                }
                // Confirm always dismisses, even when no listener is attached.
                dismiss();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only a host activity that implements DialogListener is wired up; otherwise clicks reach
        // no one.
        if (context instanceof DialogListener) {
            listener = (DialogListener) context;
        }
    }
}
