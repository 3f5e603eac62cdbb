package com.selberix.asdsellerapk.task.old_version;

import android.content.DialogInterface;

import androidx.lifecycle.LiveData;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.global.JsonUtil;

import network.NetworkClient;
import app.task.TaggedObserver;
import request.RewardTaskRequest;

import java.util.Collections;

/**
 * Dialog button handler: mode 0 closes the activity, any other value submits the brand list.
 */
public final class SellerTaskSubmitDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final SellerTaskSubmitActivity activity;

    public SellerTaskSubmitDialogListener(SellerTaskSubmitActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                activity.finish();
                break;
            }
            default: {
                activity.showLoading(R.string.loading);
                // Sends brandList serialised as SellerTaskEntity JSON together with an empty list
                // and two null fields.
                RewardTaskRequest request = new RewardTaskRequest(activity.taskData.id,
                        3, 2,
                        JsonUtil.toJsonList(SellerTaskEntity.class, activity.brandList), Collections.EMPTY_LIST, null,
                        null);
                LiveData liveData = NetworkClient.execute(request, true);
                // Mode 2 routes the reply to the submit-result branch of the observer.
                SellerTaskSubmitObserver observer = new SellerTaskSubmitObserver(activity, 2);
                liveData.observe(activity, new TaggedObserver(liveData, observer, 0));
                break;
            }
        }

    }
}
