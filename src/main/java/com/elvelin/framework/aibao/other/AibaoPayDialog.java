/*
 * A dialog built in code, not inflated: newInstance packs the order into the fragment arguments,
 * and onCreateView reads the price back from them into a vertical column with a cancel row under
 * it.
 */
package com.elvelin.framework.aibao.other;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.BaseDialogFragment2;

/**
 * Shows the amount of an order to pay.
 */
public class AibaoPayDialog extends BaseDialogFragment2 {

    /**
     * The values travel in the arguments Bundle rather than in fields, so they come back when the
     * system recreates the fragment; create the dialog through this method, since onCreateView
     * reads getArguments.
     */
    public static AibaoPayDialog newInstance(String orderId, String price, int count) {
        AibaoPayDialog fragment = new AibaoPayDialog();
        Bundle args = new Bundle();
        args.putString("orderId", orderId);
        args.putString("price", price);
        args.putInt("count", count);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        TextView text = new TextView(getContext());
        // The price string is shown exactly as passed in, with no formatting.
        text.setText(getArguments().getString("price"));
        layout.addView(text);
        // The cancel row only closes the dialog; nothing else is reported.
        button(layout, getString(android.R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return layout;
    }

    /**
     * Adds a plain text row that acts as a button, with 24 px above and below for a larger touch
     * area, appended at the end so rows appear in call order.
     */
    private TextView button(LinearLayout layout, String text, View.OnClickListener listener) {
        TextView view = new TextView(getContext());
        view.setPadding(0, 24, 0, 24);
        view.setText(text);
        view.setOnClickListener(listener);
        layout.addView(view);
        return view;
    }
}
