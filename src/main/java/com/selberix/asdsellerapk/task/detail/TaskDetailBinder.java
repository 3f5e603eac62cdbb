package com.selberix.asdsellerapk.task.detail;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import authstate.AuthStateChecker;

import com.selberix.asdsellerapk.R;

import util.StringUtils;

/**
 * Fills the task detail screen from each new Data value; a null value hides the content.
 */
public final class TaskDetailBinder implements Observer {

	public final TaskDetailActivity activity;

    public TaskDetailBinder(TaskDetailActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onChanged(Object value) {
		TaskDetailRes.Data data = (TaskDetailRes.Data) value;
		TaskDetailActivity activity = this.activity;
        if (data == null) {
            activity.content.setVisibility(View.INVISIBLE);
            return;
        }
		activity.content.setVisibility(View.VISIBLE);
		ViewGroup.LayoutParams layoutParams = activity.image.getLayoutParams();
        activity.image.setImageURI(data.icon);
		activity.name.setText(data.title);
		String info = null;
		// Label checks run in order and the first match wins, so the serial report type takes
		// precedence over the later checks.
		if (AuthStateChecker.isImeiType(data.activity_type)) {
			info = "提报串号";
		} else if (data.activity_type == 3 || data.activity_type == 5) {
			info = "提报覆盖";
        } else if (AuthStateChecker.isCountType(data.activity_type)) {
            info = "提报数量";
        } else if (data.type == 2) {
            info = "促销员提报任务";
        } else if (data.t_type == 1) {
			info = "多次任务" + data.p_count + "次/人";
		}
		// The task label is put before the type label, separated by " | "; if neither is present
		// the info line is hidden.
		if (StringUtils.isNotEmpty(data.taskLable) && info != null)
			info = data.taskLable + "  |  " + info;
		else if (StringUtils.isNotEmpty(data.taskLable))
			info = data.taskLable;

		activity.info.setVisibility(info == null ? View.GONE : View.VISIBLE);
		activity.info.setText(info);
		activity.time.setText(data.begin_time + " ~ " + data.end_time);
		activity.times.setText("" + data.surplus_number);
        if (data.RewardDescription != null && data.RewardDescription.size() > 0)
		{
			StringBuilder builder = new StringBuilder();
            // Reward lines are joined with newlines and no trailing newline; a null or empty list
            // hides the section.
            for (int i = 0; i < data.RewardDescription.size(); i++)
			{
				String line = data.RewardDescription.get(i);
				if(i != 0)
					builder.append("\n");
				builder.append(line);
			}
			activity.firstText.setText(builder);
			activity.firstLayout.setVisibility(View.VISIBLE);
		} else {
			activity.firstLayout.setVisibility(View.GONE);
        }
		activity.secondText.setText(data.content);
        if (data.img_str != null && data.img_str.size() > 0) {
			activity.thirdLayout.setVisibility(View.VISIBLE);
			// Images are handed to the adapter by reference, and a full refresh follows, since no
			// diff is computed.
			activity.adapter.items = data.img_str;
			activity.adapter.notifyDataSetChanged();
		} else {
			activity.thirdLayout.setVisibility(View.GONE);
        }

		// Repeatable tasks (t_type 1) use a separate state table from one-time tasks.
		boolean multiTry = data.t_type == 1;
		String action = null;
		Boolean enabled = null;
		int taskState = data.task_state , joinState = data.join_state;
		if (multiTry) {
            if (taskState == 7) {
                action = activity.getString(R.string.task_end);
                enabled = false;
            } else if (taskState == 9) {
                action = activity.getString(R.string.your_current_task_time_reached_limit);
                enabled = false;
            } else if (taskState == 10) {
                action = activity.getString(R.string.got_out);
                enabled = false;
            } else {
                if (joinState == 0) {
                    action = activity.getString(R.string.start_task);
                } else {
                    // Shows the join count once the user has joined at least once.
                    action = activity.getString(R.string.continue_join_task_parm, joinState);
                }
                enabled = true;
			}
		} else {
            if (taskState == 2) {
                action = activity.getString(R.string.reviewing);
                enabled = false;
            } else if (taskState == 3) {
                action = activity.getString(R.string.task_compeled_get_reward);
                enabled = true;
            } else if (taskState == 5) {
                action = activity.getString(R.string.task_compeled);
                enabled = true;
            } else if (taskState == 4) {
                action = activity.getString(R.string.rejectd_see_reason);
                enabled = true;
            } else if (taskState == 7) {
                action = activity.getString(R.string.task_end);
                enabled = false;
            } else if (taskState == 8 || taskState == 0) {
                action = activity.getString(R.string.start_task);
                enabled = true;
            } else if (taskState == 10) {
                action = activity.getString(R.string.got_out);
                // Any one-time state not listed here leaves action null, so the button is hidden.
                enabled = false;
			}
		}
		
		com.facebook.cache.disk.ButtonState pair = null;
		if (action != null) {
			// enabled is set on every branch that sets action, so unboxing it here cannot hit
			// null.
			boolean enabledValue = enabled;
			pair = new com.facebook.cache.disk.ButtonState();
			pair.text = action;
			pair.enabled = enabledValue;
		}

        if (pair != null) {
			boolean enabled2 = pair.enabled;
			activity.action.setText((String) pair.text);
			activity.action.setActivated(enabled2);
			activity.action.setEnabled(enabled2);
			activity.action.setVisibility(View.VISIBLE);
			activity.action.setOnClickListener(new TaskDetailClickListener(this, data));
        } else {
			activity.action.setVisibility(View.GONE);
		}
    }
}
