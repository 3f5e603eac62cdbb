/*
 * A dialog that lists the given contacts, one tappable text row each showing name and mobile, and
 * hands the tapped contact to the listener after closing. The contacts travel in the fragment
 * arguments, the listener only in a field.
 */
package com.elvelin.framework.pickshopping.ui.v2.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.BaseDialogFragment2;

import com.elvelin.framework.pickshopping.entity.AddressEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the phone numbers of a contact to choose one.
 */
public class SelectPhoneFragment extends BaseDialogFragment2 {
    private OnSelectListener onSelectListener;

    public static SelectPhoneFragment newInstance(List<AddressEntity> contacts) {
        SelectPhoneFragment fragment = new SelectPhoneFragment();
        Bundle args = new Bundle();
        // Copied into an ArrayList so the Bundle gets a Serializable list; a null list throws
        // here.
        args.putSerializable("contacts", new ArrayList<>(contacts));
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is built in code; the padding values here and below are pixels, not dp.
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        for (final AddressEntity contact : (List<AddressEntity>) getArguments().getSerializable("contacts")) {
            button(layout, contact.accept_name + " " + contact.mobile, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes first, so the dialog goes away even when no listener is set, as after
                    // the fragment is re-created and the field is lost.
                    dismiss();
                    if (onSelectListener != null) {
                        onSelectListener.onSelect(contact);
                    }
                }
            });
        }
        return layout;
    }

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

    public interface OnSelectListener {
        void onSelect(AddressEntity contact);
    }
}
