package com.elvelin.framework.myself.custom.customer;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.BaseDialogFragment2;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

/**
 * Dialog for editing a customer remark. The edited text goes back through OnSaveListener, not
 * through a fragment result.
 */
public class ModifyCustomerRemarkDialog extends BaseDialogFragment2 {

    @BindView(R.id.et)
    EditText et;

    @BindView(R.id.clear)
    View clear;

    /**
     * Set only by newInstance and not saved in the arguments, so it is null after the dialog is
     * recreated from saved state; save() then just dismisses.
     */
    OnSaveListener saveListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.modify_customer_remark, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The watcher is attached before loadData() sets the text, so a non-empty initial remark
        // already shows the clear button.
        setupTextWatcher();
        loadData();

    }

    public void setupTextWatcher() {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button stays in the layout while hidden (INVISIBLE, not GONE), so the
                // text field does not shift when it appears or disappears.
                if (s.toString().length() > 0) {
                    clear.setVisibility(View.VISIBLE);
                } else {
                    clear.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    public void loadData() {
        Bundle bundle = getArguments();
        // Requires arguments, as set by newInstance; a null "data" value leaves the field empty.
        String data = bundle.getString("data");

        et.setText(data);
    }

    @Override
    public void onResume() {
        super.onResume();

        Window window = getDialog().getWindow();
        // Sets the width to 80% of the first value from getScreenSize(), e.g. 0.8 × 1080 = 864 px,
        // with the height fitting the content. This runs on every resume.
        window.setLayout((int) (0.8 * NetworkUtil.getScreenSize()[0]), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @OnClick(R.id.clear)
    public void clear() {
        et.setText(null);
    }

    @OnClick(R.id.save)
    public void save() {
        if (saveListener != null) {
            // The remark is trimmed before it is passed on, so text made only of spaces is
            // reported as an empty string; there is no empty check here.
            saveListener.onSave(et.getText().toString().trim());
        }

        dismiss();
    }

    @OnClick(R.id.close)
    public void onFinish() {
        dismiss();
    }

    public static ModifyCustomerRemarkDialog newInstance(String data, OnSaveListener saveListener) {
        Bundle args = new Bundle();
        args.putString("data", data);

        ModifyCustomerRemarkDialog fragment = new ModifyCustomerRemarkDialog();

        fragment.saveListener = saveListener;

        fragment.setArguments(args);
        return fragment;
    }

    interface OnSaveListener {
        void onSave(String remark);
    }

}
