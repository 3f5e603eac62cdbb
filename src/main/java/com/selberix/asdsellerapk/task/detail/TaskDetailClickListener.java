package com.selberix.asdsellerapk.task.detail;

import android.content.Intent;
import android.view.View;

import authstate.AuthStateChecker;

import com.selberix.asdsellerapk.task.old_version.BountySubmitSuccessActivity;
import com.selberix.asdsellerapk.task.old_version.SellerTaskScanSubmitActivity;
import com.selberix.asdsellerapk.task.old_version.SellerTaskSubmitActivity;
import com.selberix.asdsellerapk.task.record.detail.TaskRecordDetailActivity;

/**
 * Routes the action-button tap by activity_type first, then by t_type and task_state.
 */
public final class TaskDetailClickListener implements View.OnClickListener {

	public final TaskDetailBinder binder;

	public final TaskDetailRes.Data data;

    public TaskDetailClickListener(TaskDetailBinder binder, TaskDetailRes.Data data) {
		this.binder = binder;
		this.data = data;
	}

    @Override
    public void onClick(View v) {
        TaskDetailActivity activity = binder.activity;
        TaskDetailRes.Data data = this.data;
        int activityType = data.activity_type;
        // Stays 0 if d_id is null or not an integer, and the target screen then receives 0.
        int d_id = 0;

        // Types 3 and 5 always open their submit screens, whatever the task state.
        if (activityType == 3) {
            activity.startActivity(new Intent(activity, SellerTaskSubmitActivity.class).putExtra("data", data)
                    .putExtra("fromRecord", false));
        } else if (activityType == 5) {
            activity.startActivity(new Intent(activity, SellerTaskScanSubmitActivity.class).putExtra("data", data));
        } else {
            // Repeatable tasks and state 8 go to submission, but only for types with a submit
            // page; for any other type the tap does nothing.
            if (data.t_type == 1) {
                if (AuthStateChecker.hasSubmitPage(activityType)) {
                    TaskDetailActivity.handleSubmitType(activity, data);
                }
            } else if (data.task_state == 8) {
                if (AuthStateChecker.hasSubmitPage(activityType)) {
                    TaskDetailActivity.handleSubmitType(activity, data);
                }
            } else {
                // Other states open the existing record when the type has a submit page, and
                // otherwise open the bounty success screen.
                if (AuthStateChecker.hasSubmitPage(activityType)) {
                    String dId = data.d_id;
                    try {
                        d_id = Integer.parseInt(dId);
                    } catch (NumberFormatException e) {
                        e.toString();
                    }

                    activity.startActivity(new Intent(activity, TaskRecordDetailActivity.class).putExtra("id", d_id));
                } else {
                    String dId = data.d_id;
                    try {
                        d_id = Integer.parseInt(dId);
                    } catch (NumberFormatException e) {
                        e.toString();
                    }

                    int bountyType = data.activity_type;
                    Intent intent = new Intent(activity, BountySubmitSuccessActivity.class)
                            .putExtra("d_id", d_id)
                            .putExtra("activity_type", bountyType);
                    activity.startActivity(intent);
                }
            }
		}
	}
}
