package com.elvelin.framework.cashier.v2.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.base.BaseDialogFragment2;
import com.elvelin.framework.cashier.v2.response.CheckResponse;
import com.elvelin.framework.cashier.v2.response.entity.QREntity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.zxing.utils.QrCodeUtils;
import com.google.gson.JsonObject;
import com.selberix.asdsellerapk.R;

/**
 * Dialog that shows a QR code and, on confirm, asks the server whether the code has been used. The
 * listener is notified only on a positive check.
 */
public class ConfirmDialogFragment extends BaseDialogFragment2 {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.msg)
    TextView msg;
    @BindView(R.id.qrcode)
    ImageView qrcode;

    QREntity qrEntity = null;
    private OnUseListener onUseListener;

    public static ConfirmDialogFragment newInstance(String title, String msg, String confirm, QREntity qr) {
        ConfirmDialogFragment dlg = new ConfirmDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("msg", msg);
        bundle.putString("confirm", confirm);
        // The QR entity must be non-null. onViewCreated reads its url without a check.
        bundle.putSerializable("qr", qr);
        dlg.setArguments(bundle);
        return dlg;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not cancelable, so the dialog can only be left through close or a successful confirm.
        setCancelable(false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.transparent);
        View view = inflater.inflate(R.layout.fragment_dialog_cashier_confirm, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title.setText(getArguments().getString("title"));
        msg.setText(getArguments().getString("msg"));
        confirm.setText(getArguments().getString("confirm"));
        qrEntity = (QREntity) getArguments().getSerializable("qr");
        String qrcodeValue = qrEntity.url;
        try
        {
            // A failure to render the QR code is logged and leaves the image empty instead of
            // closing the dialog.
            Bitmap bitmap = QrCodeUtils.createQrCode(qrcodeValue, 0);
            qrcode.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.confirm)
    void confirm() {
        submitUsedCheck();
    }

    private void submitUsedCheck() {
        ((SuperActivity)getActivity()).showProgressDialog(R.string.loading);
        JsonObject jsonObject = new JsonObject();
        // The request names the action and carries the QR entity id.
        jsonObject.addProperty("AccountAction", "get_mber_usedid");
        jsonObject.addProperty("id", qrEntity.id);
        new AsyncHttpUtils().request2(jsonObject.toString(), "AccountMainService", ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String result, Throwable e) {
                // Exceptions from parsing, or from a detached activity, are swallowed. If one is
                // thrown before hideProgressDialog runs, the progress dialog stays up.
                try {
                    handleResponse(result);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            private void handleResponse(String result) {
                ((SuperActivity)getActivity()).hideProgressDialog();
                CheckResponse response = JsonUtils.fromJson(result, CheckResponse.class);
                if(response != null && !TextUtils.isEmpty(response.Code) && response.isSuccess()) {
                    // Success needs a non-empty Code, isSuccess, and check equal to 1. Any other
                    // check value keeps the dialog open and shows a hint.
                    if(response.Data != null && response.Data.check == 1) {
                        if(onUseListener != null) {
                            onUseListener.onUse(qrEntity.id);
                        }
                        dismiss();
                    } else {
                        ((SuperActivity)getActivity()).showToast(R.string.cashier_v2_settlement_dialog_confirm_msg);
                    }
                } else {
                    // Falls back to a generic error when the server sends no message or the
                    // response could not be parsed.
                    if(response != null && !TextUtils.isEmpty(response.Message)) {
                        ((SuperActivity)getActivity()).showToast(response.Message);
                    } else {
                        ((SuperActivity)getActivity()).showToast(R.string.requesterror);
                    }
                }
            }
        });
    }

    @OnClick(R.id.close)
    void close() {
        dismiss();
    }

    public void setOnUseListener(OnUseListener listener) {
        this.onUseListener = listener;
    }

    public interface OnUseListener {
        void onUse(String id);
    }
}
