package com.selberix.asdsellerapk.task.old_version;

import android.content.DialogInterface;

import androidx.fragment.app.KindObserver;
import androidx.lifecycle.LiveData;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.global.JsonUtil;

import network.NetworkClient;
import app.task.TaggedObserver;
import request.RewardTaskRequest;

import java.util.Collections;
import java.util.List;

/**
 * On dialog confirm, posts the scan list as a reward-task submission and observes the reply on the
 * activity's lifecycle.
 */
public final class SubmitScanDialogClickListener implements DialogInterface.OnClickListener {
    public final SellerTaskScanSubmitActivity activity;
    public final List list;

    public SubmitScanDialogClickListener(SellerTaskScanSubmitActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Progress is shown before the request; the observer passed in is expected to hide it.
        activity.showLoading(R.string.loading);
        // Sends the list as a JSON string list along with an empty second list and two null
        // fields.
        RewardTaskRequest request = new RewardTaskRequest(activity.taskData.id, 5, 0,
                JsonUtil.toJsonList(String.class, list), Collections.EMPTY_LIST, null, null);
        LiveData liveData = NetworkClient.execute(request, true);
        TaggedObserver observer = new TaggedObserver(liveData, new KindObserver(activity, 9), 0);
        // Binding the observer to the activity stops delivery once the activity is destroyed.
        liveData.observe(activity, observer);
    }
}
