package com.elvelin.framework.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.base.BaseDialogFragment2;
import com.elvelin.framework.cashier.v2.AiBaoActivity;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.DensityUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.ToastUtils;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Protocol dialog: shows HTML passed in "data"; confirming tells the server the protocol was
 * accepted and opens the AiBao page only on success.
 */
public class AiBaoProtocalDialog extends BaseDialogFragment2 {

    /**
     * The HTML string is kept in arguments so it survives the fragment being recreated.
     */
    public static AiBaoProtocalDialog newInstance(String data) {
        Bundle args = new Bundle();
        args.putString("data", data);
        AiBaoProtocalDialog dialog = new AiBaoProtocalDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_aibao_protocal, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setupViews();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Transparent window background lets the rounded white background set in setupViews show
        // its corners.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @BindView(R.id.wv)
    public WebView wv;
    @BindView(R.id.cancel)
    public TextView cancel;
    @BindView(R.id.confirm)
    public TextView confirm;

    public void setupViews() {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(DensityUtils.dp2px(getContext(), 10));
        bg.setColor(Color.WHITE);
        getView().setBackground(bg);

        GradientDrawable cancelBg = new GradientDrawable();
        cancelBg.setStroke(DensityUtils.dp2px(getContext(), 0.5f), 0xFF808080);
        cancelBg.setCornerRadius(DensityUtils.dp2px(getContext(), 4));
        cancel.setBackground(cancelBg);

        GradientDrawable confirmBg = new GradientDrawable();
        confirmBg.setCornerRadius(DensityUtils.dp2px(getContext(), 4));
        confirmBg.setColor(0xFFFFB129);
        confirm.setBackground(confirmBg);

        String data = getArguments().getString("data");
        // loadDataWithBaseURL takes the HTML as-is (no URL parsing) and with an explicit utf-8
        // encoding, so non-ASCII text displays correctly.
        wv.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        adjustDialogSize();
    }

    private void adjustDialogSize() {
        // Posted so the dialog window exists and is attached before its size is changed; sets 80%
        // of screen width and height, e.g. 1080x1920 gives 864x1536.
        getView().post(new Runnable() {
            @Override
            public void run() {
                Window window = getDialog().getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                attributes.width = (int) (metrics.widthPixels * 0.8);
                attributes.height = (int) (metrics.heightPixels * 0.8);
                window.setAttributes(attributes);
            }
        });
    }

    /**
     * Both the cancel button and the close icon only dismiss; nothing is sent to the server.
     */
    @OnClick({R.id.cancel, R.id.close})
    public void cancel() {
        dismiss();
    }

    @OnClick(R.id.confirm)
    public void confirm() {
        final Activity activity = getActivity();
        JSONObject data = new JSONObject();
        try {
            data.put("seller_id", UserUtils.getUser().getSeller_id());
            data.put("RewardTaskAction", "confirm_protocol");

            AsyncHttpUtils httputils = new AsyncHttpUtils();
            httputils.request2(data.toString(), ApiConstants.REWARD_TASK_API, ApiConstants.REWARD_TASK_HOST, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int code, String response, Throwable error) {
                    try {
                        BaseResponse bean = JsonUtils.fromJson(response, BaseResponse.class);
                        // A null bean means the reply was empty or not parseable JSON; a failed
                        // bean shows the server's Message and keeps the dialog open.
                        if (bean == null) {
                            ToastUtils.showRes(R.string.requesterror);
                            return;
                        } else if (!bean.isSuccess()) {
                            ToastUtils.show(bean.Message);
                            return;
                        } else {
                            // The dialog is dismissed only after a successful confirm, so the user
                            // can retry after an error.
                            activity.startActivity(new Intent(activity, AiBaoActivity.class));
                            dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
