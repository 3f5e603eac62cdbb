package com.elvelin.framework.evaluate;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.common.SimpleTextWatcher;
import com.elvelin.framework.util.StringUtils;
import com.elvelin.framework.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.selberix.asdsellerapk.R;

/**
 * Bottom sheet that collects a free-text rejection reason and hands it to the hosting activity.
 */
public class EvaluationNotPassReasonDialog extends BottomSheetDialogFragment {
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.confirm)
    TextView confirm;

    int enabledColor;
    int disabledColor;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_evaluation_not_pass_reason, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initViews();
    }

    public interface ConfirmListener {
        void onFilledNotPassReason(String reason);
    }

    ConfirmListener confirmListener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener is picked up only when the activity implements ConfirmListener. Otherwise
        // confirming just closes the sheet and the text is lost.
        if (getActivity() instanceof ConfirmListener) {
            confirmListener = (ConfirmListener) getActivity();
        }
    }

    @OnClick(R.id.close)
    public void close() {
        dismiss();
    }

    @OnClick(R.id.confirm)
    public void confirm() {
        String reason = content.getText().toString();
        // Blocks submission on empty input and keeps the sheet open so the user can type.
        if (StringUtils.isEmpty(reason)) {
            ToastUtils.show("请填写不通过原因说明");
            return;
        }
        if (confirmListener != null) {
            confirmListener.onFilledNotPassReason(reason);
        }
        dismiss();
    }

    public void initViews() {
        enabledColor = ContextCompat.getColor(getContext(), R.color.yellow_custom4);
        disabledColor = ContextCompat.getColor(getContext(), R.color.gray_custom14);

        // Caps input at 200 characters. Because this replaces any filters set in the layout, a
        // limit declared in XML would be dropped.
        content.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(200),
        });
        content.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButton();
            }
        });


        // Called once here so the button shows its disabled look before the first text change.
        updateConfirmButton();
    }

    private void updateConfirmButton() {
        boolean hasReasonText = hasReasonText();
        confirm.setTextColor(hasReasonText ? 0xFF191A1C : 0xFFFFFFFF);
        // SRC replaces the whole background colour with the tint, and the text colour flips so it
        // stays readable against each tint.
        confirm.getBackground().setColorFilter(hasReasonText ? enabledColor : disabledColor, PorterDuff.Mode.SRC);
    }

    private boolean hasReasonText() {
        return !StringUtils.isEmpty(content.getText().toString());
    }

}
