package com.elvelin.framework.cashier.v2.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.BaseDialogFragment2;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.response.StringResponse;
import com.elvelin.framework.listener.OnCancelListener;
import com.elvelin.framework.listener.OnConfirmListener;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.google.gson.JsonObject;
import com.selberix.asdsellerapk.R;

/**
 * Dialog that binds a card to a mobile number using an SMS code; the card value comes in through
 * the "card" argument.
 */
public class BindDialogFragment extends BaseDialogFragment2 {

    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.msg)
    TextView msg;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.cancel)
    TextView cancel;

    /**
     * The message is stored under the "card" key; onViewCreated reads it back both for display and
     * for the request.
     */
    public static BindDialogFragment newInstance(String title, String msg, String confirm, String cancel) {
        BindDialogFragment fragment = new BindDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("card", msg);
        args.putString("confirm", confirm);
        args.putString("cancel", cancel);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not cancelable, so the dialog closes only through confirm success or cancel.
        setCancelable(false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.transparent);
        View view = inflater.inflate(R.layout.fragment_dialog_cashier_v2_bind, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String card = getArguments().getString("card");
        title.setText(getArguments().getString("title"));
        msg.setText(String.format(getString(R.string.cashier_v2_bind_card_dialog_msg), card));
        // The card number is kept in the msg tag; submitBind reads it from there and sends an
        // empty string if it is absent.
        msg.setTag(card);
        confirm.setText(getArguments().getString("confirm"));
        cancel.setText(getArguments().getString("cancel"));

        // Watchers and the timer are reused when the view is rebuilt; removing before adding keeps
        // the same watcher from being attached twice.
        mobileWatcher = mobileWatcher == null ? new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateGetCodeState();
                updateConfirmState();
            }
        } : mobileWatcher;
        mobile.removeTextChangedListener(mobileWatcher);
        mobile.addTextChangedListener(mobileWatcher);

        codeWatcher = codeWatcher == null ? new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateConfirmState();
            }
        } : codeWatcher;
        code.removeTextChangedListener(codeWatcher);
        code.addTextChangedListener(codeWatcher);

        // A 60-second countdown with 1-second ticks; for example, 42000 ms left shows 42.
        countDownTimer = countDownTimer == null ? new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                get_code.setText(String.format(getString(R.string.cashier_v2_bind_card_dialog_code_again), String.valueOf(millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                get_code.setText(R.string.cashier_v2_bind_card_dialog_code);
                // When the countdown ends the button is re-enabled only if the mobile number is
                // still valid.
                updateGetCodeState();
            }
        } : countDownTimer;

    }

    TextWatcher mobileWatcher, codeWatcher;
    CountDownTimer countDownTimer;

    private void updateGetCodeState() {
        // If code's tag is a true Boolean, the get-code state is left unchanged.
        if (code.getTag() != null && ((boolean) code.getTag())) return;
        String mobile_str = mobile.getText().toString().trim();
        // Exactly 11 characters after trimming is required; the content is not checked further.
        if (TextUtils.isEmpty(mobile_str) || mobile_str.length() != 11) {
            get_code.setEnabled(false);
        } else {
            get_code.setEnabled(true);
        }
    }

    private void updateConfirmState() {
        String mobile_str = mobile.getText().toString().trim();
        String code_str = code.getText().toString().trim();
        // Confirm needs an 11-character mobile number and a non-empty code.
        if (TextUtils.isEmpty(mobile_str) || mobile_str.length() != 11 ||
                TextUtils.isEmpty(code_str)) {
            confirm.setEnabled(false);
        } else {
            confirm.setEnabled(true);
        }
    }

    @BindView(R.id.mobile)
    EditText mobile;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.get_code)
    TextView get_code;

    @OnClick(R.id.get_code)
    public void get_code() {
        // Disabled right away so the request cannot be sent again while the countdown runs.
        get_code.setEnabled(false);
        countDownTimer.start();
        String mobile_str = mobile.getText().toString().trim();
        sendCode(mobile_str);
    }

    private void sendCode(String mobile) {
        ((SuperActivity) getActivity()).showProgressDialog(R.string.loading);
        JsonObject obj = new JsonObject();
        obj.addProperty("RewardTaskAction", "send_code");
        obj.addProperty("mobile", mobile);
        obj.addProperty("seller_id", UserUtils.getUser().getSeller_id());
        new AsyncHttpUtils().post(obj.toString(), ApiConstants.REWARD_TASK_URL, ApiConstants.REWARD_TASK,
                new AsyncHttpUtils.OnResponseListener() {
                    @Override
                    public void onResponse(int code, String content, Throwable error) {
                        // Exceptions while parsing or showing the toast are caught and only
                        // printed; error and code are ignored, so a failed request ends up showing
                        // requesterror.
                        try {
                            handleResponse(content);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    private void handleResponse(String response) {
                        ((SuperActivity) getActivity()).hideProgressDialog();
                        StringResponse res = JsonUtils.fromJson(response, StringResponse.class);
                        // Success needs a non-empty Code and isSuccess; otherwise the server
                        // Message is shown, or a generic error if there is none.
                        if (res != null && !TextUtils.isEmpty(res.Code) && res.isSuccess()) {
                            ((SuperActivity) getActivity()).showToast(res.Data);
                        } else if (res != null && !TextUtils.isEmpty(res.Message)) {
                            ((SuperActivity) getActivity()).showToast(res.Message);
                        } else {
                            ((SuperActivity) getActivity()).showToast(R.string.requesterror);
                        }
                    }
                });
    }

    @OnClick(R.id.confirm)
    public void confirm() {
        submitBind();
    }

    private void submitBind() {
        ((SuperActivity) getActivity()).showProgressDialog(R.string.loading);
        JsonObject obj = new JsonObject();
        obj.addProperty("RewardTaskAction", "bind_card");
        obj.addProperty("card_code", msg.getTag() != null && msg.getTag() instanceof String ? (String) msg.getTag() : "");
        obj.addProperty("check_code", code.getText().toString().trim());
        obj.addProperty("mobile", mobile.getText().toString().trim());
        new AsyncHttpUtils().post(obj.toString(), ApiConstants.REWARD_TASK_URL, ApiConstants.REWARD_TASK,
                new AsyncHttpUtils.OnResponseListener() {
                    @Override
                    public void onResponse(int code, String content, Throwable error) {
                        try {
                            handleResponse(content);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    private void handleResponse(String response) {
                        ((SuperActivity) getActivity()).hideProgressDialog();
                        StringResponse res = JsonUtils.fromJson(response, StringResponse.class);
                        if (res != null && !TextUtils.isEmpty(res.Code) && res.isSuccess()) {
                            ((SuperActivity) getActivity()).showToast(res.Data);
                            // The listener runs before dismiss, and only on success.
                            if (confirmListener != null) confirmListener.onConfirm();
                            countDownTimer.cancel();
                            dismiss();
                        } else if (res != null && !TextUtils.isEmpty(res.Message)) {
                            ((SuperActivity) getActivity()).showToast(res.Message);
                        } else {
                            ((SuperActivity) getActivity()).showToast(R.string.requesterror);
                        }
                    }
                });
    }

    @OnClick(R.id.cancel)
    public void cancel() {
        // Cancel calls the listener first and then closes the dialog.
        if (cancelListener != null) cancelListener.onCancel();
        countDownTimer.cancel();
        dismiss();
    }

    private OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    public void setOnCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
    }

}
