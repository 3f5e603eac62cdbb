/*
 * Offers the seller one list item per entry of the pick list and one for the whole global list,
 * and passes the chosen part to the listener. newInstance copies both lists into the arguments.
 * onCreateDialog rebuilds the parts and their labels from them in the same order, so the tapped
 * index picks the matching part.
 */
package com.elvelin.framework.pickshopping.ui.v2.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.elvelin.framework.pickshopping.ui.v2.entity.TrolleyV2Entity;
import com.selberix.asdsellerapk.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The chosen cart goods are settled in parts: each overseas (is_seaAmoy) vendor's goods on their
 * own, the other vendors' goods together. The seller picks the part to settle now.
 */
public class TrolleyDialogFragment extends DialogFragment {

    public interface OnSelectListener {
        void onSelect(List<TrolleyV2Entity> list);
    }

    private OnSelectListener listener;

    public static TrolleyDialogFragment newInstance(List<TrolleyV2Entity> pickList, List<TrolleyV2Entity> globalList) {
        TrolleyDialogFragment fragment = new TrolleyDialogFragment();
        Bundle args = new Bundle();
        // The copies make the lists Serializable for the Bundle; a null list throws here.
        args.putSerializable("pickList", new ArrayList<>(pickList));
        args.putSerializable("globalList", new ArrayList<>(globalList));
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    private List<TrolleyV2Entity> list(String key) {
        Serializable list = getArguments().getSerializable(key);
        // A missing key yields an empty list, so that part simply offers no items.
        return list == null ? new ArrayList<TrolleyV2Entity>() : (List<TrolleyV2Entity>) list;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final List<List<TrolleyV2Entity>> parts = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (TrolleyV2Entity vendor : list("pickList")) {
            // Each pick vendor goes alone in an unmodifiable one-element list. For two pick
            // vendors and three global entries the labels are pick A, pick B and global with 3,
            // and which 2 returns the whole global list.
            parts.add(Collections.singletonList(vendor));
            names.add(getString(R.string.trolley_v2_select_pick, vendor.PostageInfo == null ? "" : vendor.PostageInfo.vendor_name));
        }
        List<TrolleyV2Entity> globalList = list("globalList");
        // An empty global list adds no item, so the indexes stay aligned with parts.
        if (!globalList.isEmpty()) {
            parts.add(globalList);
            names.add(getString(R.string.trolley_v2_select_global, globalList.size()));
        }
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.trolley_v2_select_msg)
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onSelect(parts.get(which));
                        }
                    }
                })
                .setNegativeButton(R.string.trolley_v2_dialog_btn_negative, null)
                .create();
    }
}
