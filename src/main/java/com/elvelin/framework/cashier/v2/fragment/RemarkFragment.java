package com.elvelin.framework.cashier.v2.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.BaseDialogFragment2;
import com.selberix.asdsellerapk.R;

/**
 * Dialog for editing an order remark; the trimmed text goes to the confirm listener.
 */
public class RemarkFragment extends BaseDialogFragment2 {

    @BindView(R.id.input)
    EditText input;

    private OnConfirmListener confirmListener;

    /**
     * The remark may be null or empty; the field then starts blank.
     */
    public static RemarkFragment newInstance(String remark) {
        RemarkFragment fragment = new RemarkFragment();

        Bundle args = new Bundle();
        args.putString("remark", remark);
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initDialogStyle();
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.fragment_dialog_cashier_v2_remark, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Keeps the soft keyboard up while the input has focus, even after window changes.
                if (hasFocus) getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
        input.setFocusable(true);
        input.setFocusableInTouchMode(true);
        // Focus is requested after the focus listener is attached so the keyboard rule applies on
        // first show.
        input.requestFocus();

        String remark = getArguments().getString("remark");
        input.setText(remark);
        if (!TextUtils.isEmpty(remark)) {
            // Puts the cursor after existing text so typing appends; skipped when empty.
            input.setSelection(remark.length());
        }
    }

    @OnClick(R.id.cancel)
    public void cancel() {
        dismiss();
    }

    @OnClick(R.id.confirm)
    public void confirm() {
        // The dialog is dismissed before the listener runs; the input view is still read after
        // dismiss.
        dismiss();
        if (confirmListener != null) {
            // Leading and trailing spaces are trimmed, so a blank-only remark is reported as an
            // empty string.
            confirmListener.onConfirm(input.getText().toString().trim());
        }
    }

    public void setOnConfirmListener(OnConfirmListener l) {
        this.confirmListener = l;
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface OnConfirmListener {
        void onConfirm(String remark);
    }
}
