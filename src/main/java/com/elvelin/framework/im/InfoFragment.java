/*
 * Builds a fragment that shows one centred text. The text and its enabled state travel in the
 * arguments Bundle, which the framework keeps when it recreates the fragment.
 */
package com.elvelin.framework.im;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.BaseFragment;

/**
 * Shows an info message in place of the conversations; a disabled one is greyed.
 */
public class InfoFragment extends BaseFragment {

    /**
     * Use this factory: a fragment made with the bare constructor has no arguments, so
     * getArguments() is null in onCreateView.
     */
    public static InfoFragment newInstance(String content, boolean enabled) {
        InfoFragment fragment = new InfoFragment();
        Bundle args = new Bundle();
        args.putString("content", content);
        args.putBoolean("enabled", enabled);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built in code with no layout; its only content is the text.
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(getArguments().getString("content"));
        // A disabled TextView draws with the disabled state of its text colour.
        view.setEnabled(getArguments().getBoolean("enabled"));
        return view;
    }
}
