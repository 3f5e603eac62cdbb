/*
 * newInstance copies the brands into an ArrayList so the Bundle can hold them as a Serializable,
 * and onCreateView reads them back, adding one tappable row per brand in list order. A tap closes
 * the dialog and hands that brand to the listener, which lives only in a field, not in the
 * arguments.
 */
package com.elvelin.framework.auth;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.BaseDialogFragment2;

import com.elvelin.framework.auth.entity.BrandEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the brands to choose one.
 */
public class BrandFragment extends BaseDialogFragment2 {
    private OnConfirmListener onConfirmListener;

    public static BrandFragment newInstance(List<BrandEntity> brands) {
        BrandFragment fragment = new BrandFragment();
        Bundle args = new Bundle();
        // The copy also keeps later changes to the caller's list out of the dialog.
        args.putSerializable("brands", new ArrayList<>(brands));
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        // The cast is unchecked and relies on newInstance having stored a list of BrandEntity
        // under "brands".
        for (final BrandEntity brand : (List<BrandEntity>) getArguments().getSerializable("brands")) {
            TextView view = button(layout, brand.Name, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes first, then reports the choice; with no listener set, the choice is
                    // dropped.
                    dismiss();
                    if (onConfirmListener != null) {
                        onConfirmListener.onConfirm(brand);
                    }
                }
            });
            // the brand the record has now
            view.setTypeface(null, brand.checked ? Typeface.BOLD : Typeface.NORMAL);
        }
        return layout;
    }

    /**
     * Adds a text row that acts as a button, padded 24 px above and below, at the end of layout,
     * and returns it so the caller can style it further.
     */
    private TextView button(LinearLayout layout, String text, View.OnClickListener listener) {
        TextView view = new TextView(getContext());
        view.setPadding(0, 24, 0, 24);
        view.setText(text);
        view.setOnClickListener(listener);
        layout.addView(view);
        return view;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        onConfirmListener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm(BrandEntity entity);
    }
}
