package app.task.list;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.databinding.ActivityV3TaskListItemBinding;
import com.selberix.asdsellerapk.task.detail.TaskDetailRes;

import app.home.HomeClickHandler;

import recycler.BaseListAdapter;
import recycler.BaseViewHolder;
import views.ViewLookup;

/**
 * Task rows diffed by TaskDiffCallback. showAmount only switches the amount area's background.
 */
public final class TaskListAdapter extends BaseListAdapter {

    public final static TaskDiffCallback DIFF_CALLBACK = new TaskDiffCallback();
    public final boolean showAmount;

    public TaskToggleListener toggleListener;

    public TaskListParams params;

    public TaskListAdapter(boolean showAmount) {
        super(DIFF_CALLBACK);
        this.showAmount = showAmount;
    }

    @Override
    public int getItemViewType(int position) {
        // One row layout only.
        return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Inflates the row layout into parent without attaching it.
        View view = androidx.concurrent.futures.TextHelper.inflate(parent, R.layout.activity_v3_task_list_item, parent, false);
        // look up each child in turn; the id that failed is reported below
        int missingId = R.id.amount;
        MaterialTextView amount = (MaterialTextView) ViewLookup.findChildViewById(view, R.id.amount);
        if (amount != null) {
            missingId = R.id.amount_layout;
            LinearLayout amountLayout = (LinearLayout) ViewLookup.findChildViewById(view, R.id.amount_layout);
            if (amountLayout != null) {
                missingId = R.id.amount_null;
                ShapeableImageView amountNull = (ShapeableImageView) ViewLookup.findChildViewById(view, R.id.amount_null);
                if (amountNull != null) {
                    missingId = R.id.begin_time;
                    MaterialTextView beginTime = (MaterialTextView) ViewLookup.findChildViewById(view, R.id.begin_time);
                    if (beginTime != null) {
                        missingId = R.id.content;
                        MaterialTextView content = (MaterialTextView) ViewLookup.findChildViewById(view, R.id.content);
                        if (content != null) {
                            missingId = R.id.content_layout;
                            LinearLayout contentLayout = (LinearLayout) ViewLookup.findChildViewById(view, R.id.content_layout);
                            if (contentLayout != null) {
                                missingId = R.id.desc;
                                MaterialTextView desc = (MaterialTextView) ViewLookup.findChildViewById(view, R.id.desc);
                                if (desc != null) {
                                    missingId = R.id.end_time;
                                    MaterialTextView endTime = (MaterialTextView) ViewLookup.findChildViewById(view, R.id.end_time);
                                    if (endTime != null) {
                                        missingId = R.id.title;
                                        MaterialTextView title = (MaterialTextView) ViewLookup.findChildViewById(view, R.id.title);
                                        if (title != null) {
                                            LinearLayout root = (LinearLayout) view;
                                            ActivityV3TaskListItemBinding binding = new ActivityV3TaskListItemBinding(root, amount, amountLayout,
                                                    amountNull, beginTime, content, contentLayout, desc, endTime, title);
                                            TaskViewHolder holder = new TaskViewHolder(root);
                                            holder.binding = binding;
                                            return holder;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reports the first child id that was missing, e.g. title when every earlier lookup
        // succeeded.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TaskViewHolder taskHolder = (TaskViewHolder) holder;
        TaskDetailRes.Data data = (TaskDetailRes.Data) differ.getCurrentList().get(position);

        // Handler type 4 is passed as it stands.
        taskHolder.itemView.setOnClickListener(new HomeClickHandler(this, data, 4));
        ActivityV3TaskListItemBinding binding = taskHolder.binding;

        LinearLayout contentLayout = binding.contentLayout;
        MaterialTextView desc = binding.desc;
        MaterialTextView title = binding.title;
        MaterialTextView beginTime = binding.beginTime;
        MaterialTextView endTime = binding.endTime;

        MaterialTextView content = binding.content;
        ShapeableImageView amountNull = binding.amountNull;
        MaterialTextView amount = binding.amount;

        // The first row uses a shape with only bottom corners rounded and the others are fully
        // rounded; both branches always set it because holders are reused.
        contentLayout.setBackgroundResource(position == 0 ? R.drawable.shape_rectangle_corner10_bottom_white : R.drawable.shape_rectangle_corner10_white);
        binding.amountLayout.setBackgroundResource(showAmount ? R.drawable.shape_rectangle_corner10_yellow3 : R.drawable.shape_rectangle_corner10_background);

        // An empty or null amount shows the placeholder image instead of the text.
        if (TextUtils.isEmpty(data.amount)) {
            amountNull.setVisibility(View.VISIBLE);
            amount.setVisibility(View.GONE);
        } else {
            amount.setVisibility(View.VISIBLE);
            amountNull.setVisibility(View.GONE);
            amount.setText(data.amount);
        }

        title.setText(data.title);
        beginTime.setText(App.instance.getString(R.string.task_list_item_begin_time, data.begin_time));
        endTime.setText(App.instance.getString(R.string.task_list_item_end_time, data.end_time));

        // Visibility and the arrow icon both follow visible, so after a toggle they change
        // together.
        content.setVisibility(data.visible ? View.VISIBLE : View.GONE);
        content.setText(data.content);

        desc.setCompoundDrawablesWithIntrinsicBounds(0, 0, data.visible ? R.drawable.dxm_account_record_note_arrow_down01 : R.drawable.dxm_account_record_note_arrow_down, 0);
        // A new listener on each bind so the tap refers to this row's current data.
        desc.setOnClickListener(new TaskVisibilityClickListener(this, data));
    }
}
