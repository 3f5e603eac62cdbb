/*
 * Screen where the user attaches payment-proof images and a remark for a client, then submits
 * them. onCreate binds views and builds the adapter, then gets the view model, seeds it with the
 * client id from the launching intent and observes its client, remark, images, loading state and
 * events. Each observer redraws one part of the screen. User actions (typing, adding or removing
 * images, choosing a client, confirming) go into the view model, and progress and results come
 * back only through those observed values. A type 5 event finishes the screen with RESULT_OK and
 * the chosen client id.
 */
package com.elvelin.framework.co_user.agent_for_client.payment_info.upload;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.activity.response.GetProvidePriceAgentableClientRes;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.co_user.agent_for_client.choose_client.ChooseClientForAgentActivity;
import com.elvelin.framework.co_user.agent_for_client.choose_client.ChooseClientForAgentAdapter;
import com.elvelin.framework.common.SimpleTextWatcher;
import com.elvelin.framework.common.event.MessageEvent;
import com.elvelin.framework.util.DensityUtils;
import com.elvelin.framework.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;
import com.selberix.asdsellerapk.role.RoleData;

import java.util.List;

public class UploadPaymentInfoForClientActivity extends SuperActivity {

    /**
     * Cap on remark length. It is used both as the input filter and as the denominator of the
     * counter text, e.g. "12/500".
     */
    public static final int MAX_CONTENT_SIZE = 500;

    /**
     * Request code for the client chooser opened from the client card; onActivityResult matches it
     * to apply the returned id.
     */
    private static final int REQ_CODE_CHOOSE_CLIENT = 1;
    UploadPaymentInfoForClientVM vm;

    @BindView(R.id.client)
    ViewGroup client;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.rv)
    GridView rv;
    @BindView(R.id.confirm)
    TextView confirm;
    UploadPaymentInfoForClientImagesAdapter adapter;


    /**
     * Starts the screen for a result. The clientId extra is what getClientId later reads to seed
     * the view model.
     */
    public static void startWith(Activity activity, String clientId, int requestCode) {
        activity.startActivityForResult(new Intent(activity, UploadPaymentInfoForClientActivity.class)
                        .putExtra("clientId", clientId),
                requestCode);
    }

    private String getClientId() {
        return getIntent().getStringExtra("clientId");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_upload_client_payment_info);
        ButterKnife.bind(this);

        // initView runs before the observers are registered, so the adapter exists by the time the
        // images observer calls setData.
        initView();
        vm = new ViewModelProvider(this).get(UploadPaymentInfoForClientVM.class);
        vm.selectClient(getClientId());
        vm.getSelectedClient().observe(this, new Observer<GetProvidePriceAgentableClientRes.Client>() {
            @Override
            public void onChanged(@Nullable GetProvidePriceAgentableClientRes.Client client) {
                updateClientView(client);
            }
        });

        vm.getRemark().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                String current = content.getText().toString();
                // Writes the value into the field only when it differs. The text watcher in
                // initView makes the mirror check, so the field and the view model never keep
                // setting each other.
                if (!TextUtils.equals(current, s)) {
                    updateContentView(s);
                }
            }
        });
        vm.getImages().observe(this, new Observer<List<UploadPaymentInfoForClientVM.Img>>() {
            @Override
            public void onChanged(List<UploadPaymentInfoForClientVM.Img> imgs) {
                adapter.setData(imgs);
                // The invalidate is posted so it runs on a later pass of the UI thread, after the
                // adapter's data-change notification.
                rv.post(new Runnable() {
                    @Override
                    public void run() {
                        rv.invalidate();
                    }
                });
            }
        });

        vm.getLoading().observe(this, new Observer<UploadPaymentInfoForClientVM.LoadingInfo>() {
            @Override
            public void onChanged(UploadPaymentInfoForClientVM.LoadingInfo loadingInfo) {
                updateConfirmView(loadingInfo);
            }
        });
        vm.getEvents().observe(this, new Observer<MessageEvent>() {
            @Override
            public void onChanged(@Nullable MessageEvent event) {
                // Null events are ignored.
                if (event == null) {
                    return;
                }
                // 2: show a message, 5: upload finished
                if (event.type == 2) {
                    // Integer and String data go to the matching showToast overload; any other
                    // data type shows nothing.
                    if (event.data instanceof Integer) {
                        ToastUtils.showToast((Integer) event.data);
                    } else if (event.data instanceof String) {
                        ToastUtils.showToast((String) event.data);
                    }
                    return;
                }
                if (event.type == 5) {
                    // Hands the selected client's id back to the caller under "data" before
                    // closing.
                    setResult(RESULT_OK, new Intent().putExtra("data", vm.getSelectedClient().getValue().client_id));
                    finish();
                }
            }
        });
    }

    private void updateContentView(String s) {
        content.setText(s);
        // After replacing the text, moves the cursor to the end and refreshes the counter; a null
        // remark counts as 0.
        content.setSelection(content.getText().toString().length());
        count.setText(new StringBuilder().append(s == null ? 0 : s.length()).append("/").append(MAX_CONTENT_SIZE).toString());
    }

    private void updateConfirmView(UploadPaymentInfoForClientVM.LoadingInfo loadingInfo) {
        if (loadingInfo != null) {
            // Action 10 shows a generic submitting text. Any other action shows its name with
            // progress, e.g. which 2 and total 5 gives "第（2/5）张图片".
            confirm.setText(loadingInfo.action == 10 ? "数据提交中，请稍等..." :
                    "正在" + loadingInfo.getActionName() + "第（" + loadingInfo.which + "/" + loadingInfo.total + "）张图片...");
        }
        // The button is enabled only when loading info is null, so null means idle.
        confirm.setEnabled(loadingInfo == null);
    }

    public void initView() {
        // Limits typed or pasted text to MAX_CONTENT_SIZE characters.
        content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_CONTENT_SIZE)});
        content.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String remark = s.toString();
                // Forwards an edit only when it differs from the view model's value, which stops
                // the remark observer's update from echoing back.
                if (!TextUtils.equals(remark, vm.getRemark().getValue())) {
                    vm.setRemark(remark);
                }
            }
        });
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        // Fixed height of 100dp, converted to pixels for the current density.
        lp.height = DensityUtils.dp2px(this, 100);
        content.setLayoutParams(lp);
        adapter = new UploadPaymentInfoForClientImagesAdapter(new UploadPaymentInfoForClientImagesAdapter.ActionListener() {
            @Override
            public void onAdd() {
                // Opens a single-image gallery pick; the result returns to onActivityResult under
                // request code 188.
                PictureSelector.create(UploadPaymentInfoForClientActivity.this).openGallery(PictureMimeType.ofImage())
                        .imageEngine(com.luck.helper.ImageEngineProvider.get())
                        .selectionMode(PictureConfig.SINGLE)
                        .isPreviewImage(true)
                        .forResult(188);
            }

            @Override
            public void onRemove(UploadPaymentInfoForClientVM.Img img) {
                vm.removeImage(img);
            }
        });
        // Three-column grid; the adapter supplies at most nine cells.
        rv.setNumColumns(3);
        rv.setAdapter(adapter);
    }

    @OnClick(R.id.close)
    public void close() {
        // Asks for confirmation while work is in progress, or otherwise when the view model
        // reports unsaved changes; with neither, the screen closes at once. Loading is checked
        // first, so its warning wins.
        String msg = null;
        if (vm.getLoading().getValue() != null) {
            msg = "数据处理中，退出将不能保证数据处理/提交结果，确认退出？";
        } else if (vm.hasChanges()) {
            msg = "未提交的付款凭证将不会被保存，是否确认退出并取消提交？";
        }
        if (msg != null) {
            new AlertDialog.Builder(this).setTitle("提示")
                    .setMessage(msg)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
            return;
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        close();
    }

    @OnClick(R.id.confirm)
    public void confirm() {
        // Runs validation with tips on, so a blocked submit shows a toast saying why.
        if (!confirmable(true)) {
            return;
        }
        new AlertDialog.Builder(this).setTitle("提示")
                .setMessage("确定提交付款凭证？")
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The upload starts only after the user confirms the dialog.
                        vm.startUpload();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Returns false while loading, or when there are no images; loading is checked first. The tip
     * flag controls whether a toast explains the refusal.
     */
    protected boolean confirmable(boolean tip) {
        if (vm.getLoading().getValue() != null) {
            if (tip) {
                ToastUtils.showToast("数据处理中喔，请稍等");
            }
            return false;
        }
        List<UploadPaymentInfoForClientVM.Img> imgs = vm.getImages().getValue();
        if (imgs == null || imgs.size() == 0) {
            if (tip) {
                ToastUtils.showToast("请至少上传一张图片");
            }
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 188) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            // Only the first picked item is used, matching the single-selection mode.
            if (list == null || list.size() == 0 || list.get(0) == null) {
                return;
            }
            LocalMedia m = list.get(0);
            String path = com.luck.helper.LocalMediaPaths.getPath(m);
            vm.addLocalImage(path);
        } else if (requestCode == REQ_CODE_CHOOSE_CLIENT) {
            // A missing intent yields a null id, which is still passed to selectClient.
            String clientId = data == null ? null : data.getStringExtra("data");
            vm.selectClient(clientId);
        }
    }

    /**
     * Draws the client card only when role data is present, the client is non-null and the role is
     * an agent; otherwise the container is left as it was.
     */
    private void updateClientView(GetProvidePriceAgentableClientRes.Client clientInfo) {
        RoleData roleData = ShopSession.getRoleData().getValue();
        if (null == roleData || clientInfo == null) {
            return;
        }
        if (!roleData.isAgent()) {
            return;
        }
        // Clears the previous card first, so repeated updates replace it rather than stack.
        client.removeAllViews();
        getLayoutInflater().inflate(R.layout.item_choose_client_for_agent, client, true);
        ChooseClientForAgentAdapter.VH vh = new ChooseClientForAgentAdapter.VH(client, R.drawable.rect_white_r13);
        vh.bind(clientInfo);
        vh.ico.setImageResource(R.drawable.my_tanzhuan4);
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the chooser with the current client id; its result arrives under
                // REQ_CODE_CHOOSE_CLIENT.
                ChooseClientForAgentActivity.startWithLocalMode(UploadPaymentInfoForClientActivity.this, clientInfo.client_id, REQ_CODE_CHOOSE_CLIENT);
            }
        });
    }


}
