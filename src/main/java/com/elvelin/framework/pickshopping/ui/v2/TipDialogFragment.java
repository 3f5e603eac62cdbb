/*
 * A dialog that shows a title and its text in one TextView, with an OK row below that dismisses
 * it. newInstance stores both strings in the arguments Bundle, and onCreateView reads them back
 * from there. The fragment must therefore be created through newInstance: with the plain
 * constructor, getArguments() is null when the view is built.
 */
package com.elvelin.framework.pickshopping.ui.v2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.BaseDialogFragment2;

/**
 * A tip: its title and text.
 */
public class TipDialogFragment extends BaseDialogFragment2 {

    public static TipDialogFragment newInstance(String title, String content) {
        TipDialogFragment fragment = new TipDialogFragment();
        Bundle args = new Bundle();
        // Arguments survive the fragment being re-created after a configuration change, which
        // plain fields would not.
        args.putString("title", title);
        args.putString("content", content);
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
        // String concatenation prints a null title or content as "null".
        text.setText(getArguments().getString("title") + "\n" + getArguments().getString("content"));
        layout.addView(text);
        // button() adds the row to the layout itself, so it lands below the text; the returned
        // view is not needed here.
        button(layout, getString(android.R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return layout;
    }

    /**
     * Builds a plain clickable TextView with vertical padding, appends it as the layout's last
     * child and returns it so callers can adjust it further.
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
