/*
 * Builds a small vertical dialog in code: a text line and one OK button. Tapping the button
 * dismisses the dialog and then calls the confirm listener if one was set.
 */
package com.elvelin.framework.bountytask.launch.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.BaseDialogFragment2;

import com.elvelin.framework.listener.OnConfirmListener;

/**
 * Tells that the task was submitted; confirm goes on to the rewards.
 */
public class RewardDialogFragment extends BaseDialogFragment2 {
    private OnConfirmListener onConfirmListener;

    /**
     * Sets an empty arguments bundle; the dialog takes no parameters.
     */
    public static RewardDialogFragment newInstance() {
        RewardDialogFragment fragment = new RewardDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Padding is in raw pixels, not dp.
        layout.setPadding(32, 32, 32, 32);
        TextView text = new TextView(getContext());
        text.setText("提交成功");
        layout.addView(text);
        button(layout, getString(android.R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling the listener, so the listener runs with this dialog
                // already closing and may open the next screen.
                dismiss();
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                }
            }
        });
        return layout;
    }

    /**
     * Adds a padded text row with the given click listener to the layout and returns the row.
     */
    private TextView button(LinearLayout layout, String text, View.OnClickListener listener) {
        TextView view = new TextView(getContext());
        view.setPadding(0, 24, 0, 24);
        view.setText(text);
        view.setOnClickListener(listener);
        layout.addView(view);
        return view;
    }

    /**
     * May be null; a null listener makes confirm only close the dialog.
     */
    public void setOnConfirmListener(OnConfirmListener listener) {
        onConfirmListener = listener;
    }
}
