package com.selberix.asdsellerapk.task.old_version;


import androidx.appcompat.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.task.detail.TaskDetailRes;
import com.selberix.asdsellerapk.user.UserEntity;
import com.selberix.asdsellerapk.widget.TitleBar;

import base.BaseActivity;
import network.NetworkClient;
import app.task.TaggedObserver;
import request.RewardTaskRequest;

import java.util.ArrayList;

public class SellerTaskSubmitActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 默认类型
     */
    public static final int DEFAULT_TYPE = 0;

    public TaskDetailRes.Data taskData;

    public LinearLayout contentLayout;
    public TextView submitButton;
    public ProgressDialog progressDialog;
    public ImageView stateImage;

    public boolean canSubmit;

    public int sourceType;

    public final ArrayList<SellerTaskEntity> brandList = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_task_submit);
        setupViews();

        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setBackListener(new SubmitClickListener(this));
        stateImage = (ImageView) findViewById(R.id.state);
        contentLayout = findViewById(R.id.content);
        submitButton = findViewById(R.id.submit);
        submitButton.setOnClickListener(this);

        taskData = (TaskDetailRes.Data) getIntent().getSerializableExtra("data");
        // sourceType is 2 when the screen is opened from the record list and 1 otherwise; it
        // decides which state rules apply.
        if (getIntent().getBooleanExtra("fromRecord", false)) {
            sourceType = 2;
        } else {
            sourceType = 1;
        }

        // taskData must be present in the intent; a missing extra fails here.
        long id = taskData.id;
        int state = taskData.task_state;
        int type = taskData.t_type;

        if ((sourceType == 1 && type == 0 && state == 0) || (sourceType == 1 && type == 1 && state == 0) || (sourceType != 1 && state == 0)) {
            stateImage.setImageResource(R.drawable.bountytask_tijiao);
            canSubmit = true;
            submitButton.setBackgroundColor(getResources().getColor(R.color.gray_custom));
            // When submission is allowed the button starts disabled and grey; something else has
            // to enable it once input is ready.
            submitButton.setEnabled(false);
            submitButton.setText(R.string.submit);
        } else if ((sourceType == 1 && type == 0 && state == 2) || (sourceType != 1 && state == 2)) {
            stateImage.setImageResource(R.drawable.bountytask_shenhezhong);
            canSubmit = false;
            submitButton.setBackgroundColor(getResources().getColor(R.color.gray_custom));
            submitButton.setEnabled(false);
            submitButton.setText(R.string.to_review);
        } else if (sourceType == 1 && type == 0 && state == 3) {
            stateImage.setImageResource(R.drawable.bountytask_wancheng);
            canSubmit = false;
            submitButton.setBackgroundColor(getResources().getColor(R.color.blue_old_version));
            submitButton.setEnabled(true);
            submitButton.setText(R.string.task_compeled_get_reward);
        } else if ((sourceType == 1 && type == 0 && state == 5) || (sourceType != 1 && state == 5)) {
            stateImage.setImageResource(R.drawable.bountytask_wancheng);
            canSubmit = false;
            submitButton.setBackgroundColor(getResources().getColor(R.color.blue_old_version));
            submitButton.setEnabled(true);
            submitButton.setText(R.string.task_compeled);
        } else if ((sourceType == 1 && type == 1 && state != 7 && state != 9 && state != 10)) {
            stateImage.setImageResource(R.drawable.bountytask_tijiao);
            canSubmit = true;
            submitButton.setBackgroundColor(getResources().getColor(R.color.gray_custom));
            submitButton.setEnabled(false);
            submitButton.setText(R.string.submit);
        } else if ((sourceType == 1 && type == 0 && state == 6) || (sourceType != 1 && state == 6)) {
            stateImage.setImageResource(R.drawable.bountytask_shenhezhong);
            canSubmit = false;
            submitButton.setBackgroundColor(getResources().getColor(R.color.gray_custom));
            submitButton.setEnabled(false);
            submitButton.setText(R.string.to_review);
        } else if ((sourceType == 1 && type == 0 && state == 7) || (sourceType == 1 && type == 1 && state == 7) || (sourceType != 1 && state == 7)) {
            stateImage.setImageResource(R.drawable.bountytask_wancheng);
            canSubmit = false;
            submitButton.setBackgroundColor(getResources().getColor(R.color.gray_custom));
            submitButton.setEnabled(false);
            submitButton.setText(R.string.task_end);
        } else if ((sourceType == 1 && type == 0 && state == 8) || (sourceType != 1 && state == 8)) {
            stateImage.setImageResource(R.drawable.bountytask_tijiao);
            canSubmit = true;
            submitButton.setBackgroundColor(getResources().getColor(R.color.gray_custom));
            submitButton.setEnabled(false);
            submitButton.setText(R.string.submit);
        } else if (sourceType == 1 && type == 1 && state == 9) {
            stateImage.setImageResource(R.drawable.bountytask_wancheng);
            canSubmit = false;
            submitButton.setBackgroundColor(getResources().getColor(R.color.gray_custom));
            submitButton.setEnabled(false);
            submitButton.setText(R.string.your_current_task_time_reached_limit);
        } else if ((sourceType == 1 && type == 0 && state == 10) || (sourceType == 1 && type == 1 && state == 10) || (sourceType != 1 && state == 10)) {
            stateImage.setImageResource(R.drawable.bountytask_wancheng);
            canSubmit = false;
            submitButton.setBackgroundColor(getResources().getColor(R.color.gray_custom));
            submitButton.setEnabled(false);
            submitButton.setText(R.string.got_out);
        } else if(sourceType==2&&type==1&&state==3){

            stateImage.setImageResource(R.drawable.bountytask_shenhezhong);
            canSubmit = false;
            submitButton.setBackgroundColor(getResources().getColor(R.color.gray_custom));
            submitButton.setEnabled(false);
            submitButton.setText(R.string.rereviewing);
        }

        // A submittable task loads its stock form from the service, and any other task loads the
        // earlier submission by d_id. Both callbacks share one class, told apart by 0 and 1.
        if (canSubmit) {

            showProgress(R.string.loading);

            long task_id = taskData.id;
            // Assumes a user is logged in; the mobile number is sent with the request.
            String mobile = ((UserEntity) App.instance.sellerInfoData.getValue()).mobile;
            ReviewTaskCoverReq.Param param = new ReviewTaskCoverReq.Param(task_id, mobile);

            LiveData data = NetworkClient.execute(new RewardTaskRequest("https://api.example/RewardTaskService.asmx", "CouponsMain", param,
                    ReviewTaskCoverReq.Param.class, SellerTaskResponse.class), true);
            SellerTaskSubmitObserver callback = new SellerTaskSubmitObserver(this, 0);
            data.observe(this, new TaggedObserver(data, callback, 0));

        } else {

            showProgress(R.string.loading);

            String dId = taskData.d_id;
            LiveData data = NetworkClient.execute(new RewardTaskRequest(dId, 10), true);
            SellerTaskSubmitObserver callback = new SellerTaskSubmitObserver(this, 1);
            data.observe(this, new TaggedObserver(data, callback, 0));
        }

    }

    /**
     * Redraws the stock form from brandList. Each stock field is editable only when canSubmit is
     * true, and its watcher holds the brand and model indices (i, j), so brandList must not be
     * reordered while these views exist.
     */
    public static void renderBrandList(SellerTaskSubmitActivity activity) {
        //品牌库存填报
        ArrayList<SellerTaskEntity> brandList = activity.brandList;
        LinearLayout contentLayout = activity.contentLayout;

        contentLayout.removeAllViews();

        for (int i = 0; i < brandList.size(); i++) {
            View view = activity.getLayoutInflater().inflate(R.layout.activity_seller_task_submit_item, null);//每个品牌的item
            TextView brand = view.findViewById(R.id.brand);
            LinearLayout childContent = view.findViewById(R.id.childContent);

            SellerTaskEntity entity = brandList.get(i);

            brand.setText(entity.brand);

            for (int j = 0; j < entity.sorts.size(); j++) {
                View subView = activity.getLayoutInflater().inflate(R.layout.activity_seller_task_submit_subitem, null);//每个机型的item
                TextView sortname = subView.findViewById(R.id.sortname);
                EditText stock = subView.findViewById(R.id.stock);

                SellerTaskSubEntity subEntity = entity.sorts.get(j);

                sortname.setText(subEntity.sortname);
                stock.setEnabled(activity.canSubmit);
                stock.setText(subEntity.stock);

                SellerTaskStockWatcher stockWatcher = new SellerTaskStockWatcher(activity, i, j);
                stock.addTextChangedListener(stockWatcher);

                childContent.addView(subView);
            }
            contentLayout.addView(view);
        }
    }

    public final void showProgress(int msgStringId) {
        if (progressDialog != null) {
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
    public final void onBackPressed() {
        handleBack();
    }

    /**
     * Coming from the task screen (sourceType 1), the user is asked to confirm before leaving;
     * from the record list the screen just closes.
     */
    public final void handleBack() {
        if (sourceType == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            String text = getString(R.string.bountytask_submit_back);
            builder.setMessage(text);
            builder.setPositiveButton(getString(R.string.confirm), new SellerTaskSubmitDialogListener(this, 0));
            builder.setNegativeButton(getString(R.string.bountytask_new_dialog_negative), null);
            builder.show();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:

                // If the task can be submitted, the user confirms first; otherwise the finish
                // dialog is shown.
                if(this.canSubmit) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SellerTaskSubmitActivity.this);
                    String text = getString(R.string.bountytask_submit_is);
                    builder.setMessage(text);
                    builder.setPositiveButton(getString(R.string.confirm), new SellerTaskSubmitDialogListener(this, 1));
                    builder.setNegativeButton(getString(R.string.bountytask_new_dialog_negative), null);
                    builder.show();
                    break;
                }else {
                    TaskFinishDialogFragment tdf = new TaskFinishDialogFragment();
                    tdf.setArguments(new Bundle());
                    tdf.show(getSupportFragmentManager(), TaskFinishDialogFragment.class.getName());

                }
                break;
        }
    }

}
