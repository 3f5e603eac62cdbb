package com.elvelin.framework.web.action;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.BaseDialogFragment2;
import com.elvelin.framework.base.SuperOldActivity;
import com.elvelin.framework.repository.bean.response.SubmitTaobaoOrderNoResponse;
import com.elvelin.framework.util.ToastUtils;
import com.selberix.asdsellerapk.R;

/**
 * Dialog that shows a title image and an order number field. The title bitmap comes in through the
 * arguments, so create it only with newInstance.
 */
public class InputRebateOrderNoDialogFragment extends BaseDialogFragment2 implements InputRebateOrderNoContract.View {

    @BindView(R.id.ivTitle)
    ImageView ivTitle;

    @BindView(R.id.yes)
    View yes;

    @BindView(R.id.no)
    View no;

    @BindView(R.id.contentlayout)
    ViewGroup contentlayout;

    @BindView(R.id.et)
    EditText et;

    View rootView;

    Bitmap titleBitmap;

    InputRebateOrderNoContract.Presenter presenter;

    @Override
    public Object getPresenter() {
        return this.currentPresenter();
    }

    @Override
    public void setPresenter(Object presenter) {
        this.bindPresenter((InputRebateOrderNoContract.Presenter) presenter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the dialog was built by newInstance; the bitmap
        // itself may still be null.
        this.titleBitmap = getArguments().getParcelable("DATA");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        Dialog dialog = new Dialog(getActivity(), R.style.trans_dialog);

        rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_input_taobao_order_no, null);

        // Views must be bound before fitTitleImage, which reads ivTitle and contentlayout.
        ButterKnife.bind(this, rootView);

        fitTitleImage();

        dialog.setContentView(rootView);

        return dialog;
    }

    @OnClick(R.id.close)
    public void onClose() {
        this.dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = getResources().getDisplayMetrics();
        // The window takes 80% of the screen height and 87% of its width, e.g. 1920 x 1080 gives
        // 1536 x 939.
        lp.height = (int) (d.heightPixels * 0.80);
        lp.width = (int) (d.widthPixels * 0.87);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Runs after layout through post() so that ivTitle.getWidth() is measured. Nothing is resized
     * when there is no bitmap.
     */
    public void fitTitleImage() {
        if (this.titleBitmap != null) {
            this.ivTitle.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = InputRebateOrderNoDialogFragment.this.ivTitle.getLayoutParams();
                    // The width is capped at the bitmap's width so the image is never scaled up.
                    // The height keeps the aspect ratio: a 600x200 bitmap in a 500px view gives
                    // 500x166.
                    layoutParams.width = Math.min(InputRebateOrderNoDialogFragment.this.ivTitle.getWidth(), InputRebateOrderNoDialogFragment.this.titleBitmap.getWidth());
                    layoutParams.height = (int) (1.0 * layoutParams.width / InputRebateOrderNoDialogFragment.this.titleBitmap.getWidth() * InputRebateOrderNoDialogFragment.this.titleBitmap.getHeight());
                    InputRebateOrderNoDialogFragment.this.ivTitle.setLayoutParams(layoutParams);
                    InputRebateOrderNoDialogFragment.this.ivTitle.setImageBitmap(InputRebateOrderNoDialogFragment.this.titleBitmap);

                    // 内容层的尺寸由标题层决定
                    ViewGroup.LayoutParams contentLayoutParams = InputRebateOrderNoDialogFragment.this.contentlayout.getLayoutParams();
                    // The content area gets the same width so it lines up with the title image.
                    contentLayoutParams.width = layoutParams.width;
                    InputRebateOrderNoDialogFragment.this.contentlayout.setLayoutParams(contentLayoutParams);
                }
            });
        }
    }

    @OnClick(R.id.no)
    public void no() {
        this.dismiss();
    }

    /**
     * A blank number only shows a toast. A non-blank number is read, but nothing here passes it to
     * the presenter.
     */
    @OnClick(R.id.yes)
    public void yes() {
        String orderNo = et.getText().toString().trim();
        if (TextUtils.isEmpty(orderNo)) {
            ToastUtils.show("请输入订单号码");
            return;
        }
    }

    public static InputRebateOrderNoDialogFragment newInstance(Bitmap titleBitmap) {
        InputRebateOrderNoDialogFragment inputRebateOrderNoDialogFragment = new InputRebateOrderNoDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", titleBitmap);
        inputRebateOrderNoDialogFragment.setArguments(bundle);
        return inputRebateOrderNoDialogFragment;
    }

    /**
     * The dialog is dismissed only on success, but the server message is shown in both cases.
     */
    @Override
    public void onSubmitResult(SubmitTaobaoOrderNoResponse response) {
        if (response.isSuccess()) {
            this.dismiss();
        }

        showMsg(response.Message);
    }

    public void bindPresenter(InputRebateOrderNoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showLoading(int type) {
        FragmentActivity activity = getActivity();
        // The progress dialog is shown only when hosted by a SuperOldActivity; in other hosts
        // loading has no visible effect.
        if (activity instanceof SuperOldActivity) {
            ((SuperOldActivity) activity).showProgressDialog(R.string.loading);
        }
    }

    @Override
    public void stopLoading(int type) {
        FragmentActivity activity = getActivity();
        if (activity instanceof SuperOldActivity) {
            ((SuperOldActivity) activity).hideProgressDialog();
        }
    }

    public InputRebateOrderNoContract.Presenter currentPresenter() {
        return presenter;
    }
}
