/*
 * Builds the payment proof screen around an UploadPaymentInfoVM. The remark box and the picture
 * grid feed the view model, and three LiveData observers drive the screen back: the picture list
 * refills the grid, the loading state relabels and locks the confirm button, and messages show
 * toasts or close the screen. Pictures are picked one at a time from the gallery through
 * PictureSelector and arrive in onActivityResult. Submitting needs at least one picture and a
 * confirming dialog before vm.uploadImgs runs.
 */
package com.elvelin.framework.co_user.order.upload_payment_info;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.common.SimpleTextWatcher;
import com.elvelin.framework.common.event.MessageEvent;
import com.elvelin.framework.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * Uploads the payment proof of one co-user order: pictures of the payment and a remark. On success
 * the caller gets RESULT_OK.
 */
public class UploadPaymentInfoActivity extends SuperActivity {
    /**
     * Longest remark allowed; both the input filter and the counter text use it.
     */
    public static final int MAX_CONTENT_SIZE = 500;
    /**
     * Matched in onActivityResult to pick out the gallery's answer.
     */
    private static final int REQ_CODE_PICTURE = 188;

    /**
     * The caller receives RESULT_OK under its own requestCode once the upload succeeds.
     */
    public static void startWith(Activity activity, String orderNo, int requestCode) {
        activity.startActivityForResult(new Intent(activity, UploadPaymentInfoActivity.class).putExtra("orderNo", orderNo), requestCode);
    }

    UploadPaymentInfoVM vm;
    UploadPaymentInfoImagesAdapter adapter;
    EditText content;
    TextView count;
    TextView confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_upload_client_payment_info);
        // The layout's client view is hidden on this screen.
        findViewById(R.id.client).setVisibility(View.GONE);
        content = findViewById(R.id.content);
        count = findViewById(R.id.count);
        confirm = findViewById(R.id.confirm);
        // Scoped to this activity, so the view model and its pictures outlive a configuration
        // change.
        vm = new ViewModelProvider(this).get(UploadPaymentInfoVM.class);
        // The order number from the intent is handed to the view model through setPayee.
        vm.setPayee(getIntent().getStringExtra("orderNo"));

        // The filter caps typed and pasted text alike, so the counter never goes past 500/500.
        content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_CONTENT_SIZE)});
        content.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Every change pushes the whole text to the view model and updates the counter,
                // e.g. 12 characters show "12/500".
                vm.setAccount(s.toString());
                count.setText(s.length() + "/" + MAX_CONTENT_SIZE);
            }
        });
        adapter = new UploadPaymentInfoImagesAdapter(new UploadPaymentInfoImagesAdapter.ActionListener() {
            @Override
            public void onAdd() {
                // Single selection of images only, so each pick adds at most one picture.
                PictureSelector.create(UploadPaymentInfoActivity.this).openGallery(PictureMimeType.ofImage())
                        .imageEngine(com.luck.helper.ImageEngineProvider.get())
                        .selectionMode(PictureConfig.SINGLE)
                        .isPreviewImage(true)
                        .forResult(REQ_CODE_PICTURE);
            }

            @Override
            public void onRemove(UploadPaymentInfoVM.Img img) {
                vm.removeImg(img);
            }
        });
        GridView rv = findViewById(R.id.rv);
        // Three pictures a row.
        rv.setNumColumns(3);
        rv.setAdapter(adapter);

        // The grid only redraws from the view model's list, so adding and removing go through the
        // view model.
        vm.getImgs().observe(this, new Observer<List<UploadPaymentInfoVM.Img>>() {
            @Override
            public void onChanged(List<UploadPaymentInfoVM.Img> imgs) {
                adapter.setData(imgs);
            }
        });
        vm.getLoading().observe(this, new Observer<UploadPaymentInfoVM.LoadingInfo>() {
            @Override
            public void onChanged(UploadPaymentInfoVM.LoadingInfo info) {
                // A null value means idle: the usual label comes back and the button is enabled;
                // otherwise it stays disabled and shows either the submitting text or the current
                // action with which of total pictures, e.g. 2/3.
                if (info == null) {
                    confirm.setText(R.string.confirm);
                } else {
                    confirm.setText(info.action == UploadPaymentInfoVM.LoadingInfo.SUBMIT ? "数据提交中，请稍等..." :
                            "正在" + info.getActionName() + "第（" + info.which + "/" + info.total + "）张图片...");
                }
                confirm.setEnabled(info == null);
            }
        });
        vm.getMessage().observe(this, new Observer<MessageEvent>() {
            @Override
            public void onChanged(MessageEvent event) {
                if (event == null) {
                    return;
                }
                // Type 2 toasts a String or an Integer, type 5 returns RESULT_OK and closes; other
                // types are ignored.
                if (event.type == 2 && event.data instanceof String) {
                    ToastUtils.show((String) event.data);
                } else if (event.type == 2 && event.data instanceof Integer) {
                    ToastUtils.show((Integer) event.data);
                } else if (event.type == 5) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    /** Unsent pictures or remark are given up only after asking. */
    @Override
    public void onBackPressed() {
        // Leaves at once only when nothing is loading and nothing has changed; during an upload
        // the dialog is shown as well.
        if (vm.getLoading().getValue() == null && !vm.hasChanges()) {
            finish();
            return;
        }
        new AlertDialog.Builder(this).setTitle("提示")
                .setMessage("未提交的付款凭证将不会被保存，是否确认退出？")
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void confirm() {
        List<UploadPaymentInfoVM.Img> imgs = vm.getImgs().getValue();
        // A null list counts as empty.
        if (imgs == null || imgs.isEmpty()) {
            ToastUtils.show("请至少上传一张图片");
            return;
        }
        new AlertDialog.Builder(this).setTitle("提示")
                .setMessage("确定提交付款凭证？")
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Progress and the outcome reach the screen through the loading and
                        // message observers.
                        vm.uploadImgs();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code adds nothing.
        if (requestCode == REQ_CODE_PICTURE && resultCode == RESULT_OK) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            // Only the first selected item is used, and an empty or null result is skipped.
            if (list != null && !list.isEmpty() && list.get(0) != null) {
                vm.addLocalImg(com.luck.helper.LocalMediaPaths.getPath(list.get(0)));
            }
        }
    }
}
