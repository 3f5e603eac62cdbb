package app.task.list;

import android.view.View;

import com.selberix.asdsellerapk.databinding.ActivityV3TaskListItemBinding;

import recycler.BaseViewHolder;

/**
 * The binding is attached right after construction in onCreateViewHolder.
 */
public final class TaskViewHolder extends BaseViewHolder {

    public ActivityV3TaskListItemBinding binding;

    public TaskViewHolder(View itemView) {
        super(itemView);
    }
}
