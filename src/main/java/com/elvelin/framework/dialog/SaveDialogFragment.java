package com.elvelin.framework.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.BaseDialogFragment2;
import com.selberix.asdsellerapk.R;

/**
 * One-line dialog whose text tap dismisses it and then calls the listener.
 */
public class SaveDialogFragment extends BaseDialogFragment2 {

    private OnClickListener clickListener;

    public static SaveDialogFragment newInstance(String text) {

        Bundle args = new Bundle();
        args.putString("text", text);

        SaveDialogFragment fragment = new SaveDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.fragment_dialog_save, null);
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        TextView tv = view.findViewById(R.id.text);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here dismiss comes before the listener, unlike the other dialogs; the listener
                // still gets the clicked view.
                dismiss();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }

            }
        });
        tv.setText(getArguments().getString("text"));

    }

    /**
     * The listener is a plain field, not kept in the arguments, so it is lost if the fragment is
     * re-created.
     */
    public void setOnSaveClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public static interface OnClickListener {
        void onClick(View v);
    }

}
