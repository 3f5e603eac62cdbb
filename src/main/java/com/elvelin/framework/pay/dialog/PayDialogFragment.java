/*
 * Shows a dialog asking whether to give up the payment, with two buttons. Cancel closes the dialog
 * and then calls the listener's onCancel. OK only closes it. The view is built in code with no
 * layout file.
 */
package com.elvelin.framework.pay.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.BaseDialogFragment2;

/**
 * Asks whether to leave the payment; cancel leaves it.
 */
public class PayDialogFragment extends BaseDialogFragment2 {
    private OnSelectListener onSelectListener;

    /**
     * The argument bundle is set but empty.
     */
    public static PayDialogFragment newInstance() {
        PayDialogFragment fragment = new PayDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // setPadding takes pixels, so the padding does not scale with screen density.
        layout.setPadding(32, 32, 32, 32);
        TextView text = new TextView(getContext());
        text.setText("确认放弃支付？");
        layout.addView(text);
        // Dismisses first, then calls onCancel if a listener was set; without one the dialog just
        // closes.
        button(layout, getString(android.R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onSelectListener != null) {
                    onSelectListener.onCancel();
                }
            }
        });
        // OK only dismisses and notifies no one.
        button(layout, getString(android.R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return layout;
    }

    /**
     * Adds a clickable text row to the layout in call order, so cancel sits above OK.
     */
    private TextView button(LinearLayout layout, String text, View.OnClickListener listener) {
        TextView view = new TextView(getContext());
        view.setPadding(0, 24, 0, 24);
        view.setText(text);
        view.setOnClickListener(listener);
        layout.addView(view);
        return view;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    /**
     * Has one callback, sent only by the cancel button.
     */
    public interface OnSelectListener {
        void onCancel();
    }
}
