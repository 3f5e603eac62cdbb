package com.selberix.asdsellerapk.task.old_version;


import androidx.appcompat.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.global.PermissionBaseActivity;
import com.selberix.asdsellerapk.global.UsePermissionActivity$PermissionReq;
import com.selberix.asdsellerapk.task.detail.TaskDetailRes;
import com.selberix.asdsellerapk.scan.ScanActivity;
import com.selberix.asdsellerapk.widget.TitleBar;

import app.actions.DialogActionListener;
import app.compat2.CompatHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects scanned or typed codes as a list kept in contentLayout's tag, then submits them after
 * confirmation.
 */
public class SellerTaskScanSubmitActivity extends PermissionBaseActivity implements View.OnClickListener {

    /**
     * 默认类型
     */
    public static final int DEFAULT_TYPE = 0;

    public LinearLayout contentLayout;
    public ProgressDialog progressDialog;

    public TaskDetailRes.Data taskData;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_task_scan_submit);
        setupViews();

        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setBackListener(this);

        contentLayout = findViewById(R.id.llyt_content);

        taskData = (TaskDetailRes.Data) getIntent().getSerializableExtra("data");
    }

    /**
     * 退出提示
     */
    public final void showBackConfirm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String text = getString(R.string.bountytask_submit_back);
        builder.setMessage(text);
        builder.setPositiveButton(getString(R.string.confirm), new DialogActionListener(this, 2));
        builder.setNegativeButton(getString(R.string.bountytask_new_dialog_negative), null);
        builder.show();
    }

    /**
     * 数据展示
     */
    public final void renderScanResults(List<String> results) {
        contentLayout.removeAllViews();
        // The tag is cleared first so that an empty list leaves it null, and submit then shows the
        // "empty" toast.
        contentLayout.setTag(null);

        if (results.size() == 0) {
            return;
        }

        for (int i = 0; i < results.size(); i++) {
            View itemView = getLayoutInflater().inflate(R.layout.activity_seller_task_scan_result_item, null);
            EditText result = itemView.findViewById(R.id.result);
            ImageView delete = itemView.findViewById(R.id.delete);

            result.setText(results.get(i));
            result.addTextChangedListener(new ListItemTextWatcher(i, results));
            delete.setOnClickListener(new RemoveItemClickListener(this, i, results));

            contentLayout.addView(itemView);
        }

        contentLayout.setTag(results);
    }

    /**
     * 添加数据项
     */
    public final void addScanResult(String url) {
        List<String> list;
        Object object = contentLayout.getTag();
        if (object != null && object instanceof List) {
            list = (List<String>) object;
        } else {
            list = new ArrayList<>();
        }
        list.add(url);

        renderScanResults(list);
    }

    public final void showProgress(int msgStringId){
        if (progressDialog != null){
            progressDialog.dismiss();
        }
        if (msgStringId > 0) {
            progressDialog = new ProgressDialog(this);
            String msg = getString(msgStringId);
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                showBackConfirm();
                break;
            case R.id.add:
                addScanResult("");
                break;
            case R.id.scan:
                // The scanner opens only from onPermissionGranted, once camera permission is held.
                checkPermission(new UsePermissionActivity$PermissionReq("android.permission.CAMERA", "扫一扫识别二维码/条码，需要开启【相机】权限", "由于未授权应用【相机】权限，扫码无法使用", 0));
                break;
            case R.id.submit:
                Object object = contentLayout.getTag();
                if (object != null && object instanceof List) {
                    List<String> list = (List<String>) object;
                    // Submission needs at least one entry, and no entry may be empty; otherwise
                    // the same toast is shown in every case.
                    if (list != null && list.size() != 0) {
                        boolean flag = true;
                        for (String url : list){
                            if (TextUtils.isEmpty(url)){
                                flag = false;
                                break;
                            }
                        }

                        if (flag){
                            AlertDialog.Builder builder = new AlertDialog.Builder(SellerTaskScanSubmitActivity.this);
                            String text = getString(R.string.bountytask_submit_is);
                            builder.setMessage(text);
                            builder.setPositiveButton(getString(R.string.confirm), new SubmitScanDialogClickListener(this, list));
                            builder.setNegativeButton(getString(R.string.bountytask_new_dialog_negative), null);
                            builder.show();
                        }else {
                            CompatHelper.showToastResource(R.string.bountytask_submit_null);
                        }
                    } else {
                        CompatHelper.showToastResource(R.string.bountytask_submit_null);
                    }
                } else {
                    CompatHelper.showToastResource(R.string.bountytask_submit_null);
                }
                break;
        }

    }

    @Override
    public final void onBackPressed() {
        showBackConfirm();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read only on RESULT_OK, and a scanner that returns OK is assumed to supply an
        // intent.
        if (resultCode == RESULT_OK) {
            String scanImei = data.getStringExtra("data");
            if (!TextUtils.isEmpty(scanImei)) {
                Object object = contentLayout.getTag();
                List<String> list = null;
                if (object != null && object instanceof List) {
                    list = (List<String>) object;
                    if (list != null && list.size() > 0) {
                        String last = list.get(list.size() - 1);
                        // Skips a scan equal to the last entry, so a repeated scan of the same
                        // code is not added twice in a row. Earlier duplicates are still accepted.
                        if (TextUtils.equals(scanImei, last)) {
                            return;
                        }
                    }
                }
                addScanResult(scanImei);
            }
        }
    }

    @Override
    public final void onPermissionGranted(int requestCode) {
        // Request code 0 is not checked in onActivityResult; any OK result is treated as a scan.
        startActivityForResult(new Intent(this, ScanActivity.class), 0);
    }
}
