package com.elvelin.framework.task.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.task.TaskActivity;
import com.elvelin.framework.task.entity.TaskEntity;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.HttpClient2;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * List adapter for a fixed grid of six task rows; rows beyond the loaded list render as
 * placeholders.
 */
public class TaskAdapter extends BaseAdapter {
    public int Is_Start;

    private UserEntity userEntity;
    private Context context;
    private LayoutInflater inflater;
    private OnItemButtonClickListener onItemButtonClickListener;

    private List<TaskEntity> list;
    private List<TaskEntity> show_detal;

    public List<TaskEntity> getList() {
        return list;
    }

    public List<TaskEntity> getShow_detal() {
        return show_detal;
    }

    public TaskAdapter(Context context, UserEntity userEntity) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.userEntity = userEntity;
        list = new ArrayList<TaskEntity>();
        show_detal = new ArrayList<TaskEntity>();
    }

    @Override
    public int getCount() {
        // Always six rows regardless of list size, so getView must tolerate positions past the end
        // of list; getItem would throw for those.
        return 6;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TaskItemViewHolder holder;
        TaskEntity entity = null;
        View convertvViewOut;

        if (convertView == null) {
            holder = new TaskItemViewHolder();
            convertvViewOut = inflater.inflate(R.layout.activity_task_list_item, null);
            holder.icon = (ImageView) convertvViewOut.findViewById(R.id.activity_list_task_item_icon);
            holder.name = (TextView) convertvViewOut.findViewById(R.id.activity_list_task_item_name);
            holder.count = (TextView) convertvViewOut.findViewById(R.id.activity_list_task_item_count);
            holder.desc = (TextView) convertvViewOut.findViewById(R.id.activity_list_task_item_desc);
            holder.rewardCashText = (TextView) convertvViewOut.findViewById(R.id.activity_list_task_item_reward_cash_text);
            holder.rewardCashText2 = (TextView) convertvViewOut.findViewById(R.id.activity_list_task_item_reward_cash_text2);
            holder.goButton = (TextView) convertvViewOut.findViewById(R.id.activity_list_task_item_go);
            holder.completeIcon = (ImageView) convertvViewOut.findViewById(R.id.activity_list_task_item_complete);

            convertvViewOut.setTag(holder);
        } else {
            holder = (TaskItemViewHolder) convertView.getTag();
            convertvViewOut = convertView;
        }

        // Positions without a loaded entry leave entity null and fall through to the placeholder
        // branches below.
        if (position < list.size()) {
            entity = list.get(position);
        }

        // A new listener is set on every bind because recycled views keep the holder from another
        // position.
        holder.goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is chosen by the button's current label, so these checks depend on
                // the text set in setImgData and setComplete.
                if (holder.goButton.isShown() && holder.goButton.getText().equals(context.getString(R.string.task_item_get_continue))) {
                    ((TaskActivity) context).showProgressDialog(R.string.loading);
                    // Sends state 2 to the server; the result only triggers a refresh broadcast,
                    // not a local update.
                    new LoadStateTask().execute(2);
                }

                if (holder.goButton.isShown() && holder.goButton.getText().equals(context.getString(R.string.task_item_go))) {
                    // Listener receives a 1-based index, e.g. row 0 reports 1. It must be set
                    // before any click or this throws.
                    onItemButtonClickListener.onItemButtonClick(position + 1);
                }
            }
        });

        if (entity == null) {

            // Only reached when entity is null; shows the first show_detal entry with the locked
            // icon and no button.
            if (show_detal.size() >= 2 && position == 3) {
                setData(holder, show_detal.get(0), position);
                holder.icon.setImageResource(R.drawable.dcg_wks);
                holder.count.setVisibility(View.INVISIBLE);
                holder.goButton.setVisibility(View.INVISIBLE);
                holder.completeIcon.setVisibility(View.INVISIBLE);

            } else if (show_detal.size() >= 2 && position == 10) {
                setEmptyData(holder);

                holder.rewardCashText.setText("￥" + show_detal.get(1).amount);
                holder.rewardCashText2.setVisibility(View.VISIBLE);

            } else {
                setEmptyData(holder);
            }

        } else if (Is_Start == 1 || Is_Start == 2) {
            setData(holder, entity, position);
            setImgData(holder, entity, position);

        } else {
            setEmptyData(holder);
        }

        return convertvViewOut;
    }

    /**
     * Resets every view the data path touches, so a recycled row never keeps an earlier task's
     * text or icons.
     */
    private void setEmptyData(TaskItemViewHolder holder) {

        holder.icon.setImageResource(R.drawable.dcg_wks);
        holder.name.setText(R.string.task_item_name_default);
        holder.count.setVisibility(View.INVISIBLE);
        holder.desc.setText(R.string.task_item_not_open);
        holder.rewardCashText.setText(R.string.task_item_not_open);
        holder.rewardCashText2.setVisibility(View.GONE);
        holder.goButton.setVisibility(View.INVISIBLE);
        holder.completeIcon.setVisibility(View.INVISIBLE);
    }

    private void setData(TaskItemViewHolder holder, TaskEntity entity, int position) {
        // Icon is looked up by name from the 1-based position, e.g. position 2 uses drawable
        // dcg_3; getIdentifier returns 0 if none exists.
        holder.icon.setImageResource(context.getResources().getIdentifier("dcg_" + (position + 1), "drawable", context.getPackageName()));
        holder.name.setText(entity.detal_name);
        holder.count.setVisibility(View.VISIBLE);
        holder.count.setText(entity.finishedcount + "/" + entity.totalcount);
        // When is_take is 1 the default prefix is coloured and the request text follows
        // uncoloured.
        if (entity.is_take == 1) {
            String str = context.getString(R.string.task_item_desc_default);
            SpannableStringBuilder ssb = new SpannableStringBuilder(str + entity.detal_request);
            ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.order_label)), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.desc.setText(ssb);
        } else {
            holder.desc.setText(entity.detal_request);
        }
        holder.rewardCashText.setText("￥" + entity.amount);
        holder.rewardCashText2.setVisibility(View.VISIBLE);
    }

    /**
     * Picks the button or status badge from entity.state; a state not listed leaves both as the
     * recycled view had them.
     */
    private void setImgData(TaskItemViewHolder holder, TaskEntity entity, int position) {
        switch (entity.state) {
            case 0:
                holder.goButton.setVisibility(View.VISIBLE);
                holder.goButton.setText(R.string.task_item_go);
                holder.completeIcon.setVisibility(View.INVISIBLE);
                break;
            case 1:
            case 3:
            case 4:
                setComplete(position, holder);
                break;
            case 6:
                holder.goButton.setVisibility(View.INVISIBLE);
                holder.completeIcon.setVisibility(View.VISIBLE);
                holder.completeIcon.setImageResource(R.drawable.dcg_yiguoqi);
                break;
            case 5:
                holder.goButton.setVisibility(View.INVISIBLE);
                holder.completeIcon.setVisibility(View.VISIBLE);
                holder.completeIcon.setImageResource(R.drawable.dcg_tiaoguo);
                break;
            case 9:
                holder.goButton.setVisibility(View.INVISIBLE);
                holder.completeIcon.setVisibility(View.VISIBLE);
                holder.completeIcon.setImageResource(R.drawable.dcg_fangqi);
                break;
        }
    }

    /**
     * A finished task shows the done badge if a next entry is loaded or it is the last of the six
     * rows; otherwise it offers the continue button.
     */
    private void setComplete(int position, TaskItemViewHolder holder) {
        TaskEntity nextEntity = null;
        try {
            // Reading past the end of list throws and is swallowed, leaving nextEntity null.
            nextEntity = list.get(position + 1);
        } catch (Exception e) {
        }
        if ((nextEntity != null) ||
            (nextEntity == null && position + 1 == getCount())) {
            holder.goButton.setVisibility(View.INVISIBLE);
            holder.completeIcon.setVisibility(View.VISIBLE);
            holder.completeIcon.setImageResource(R.drawable.dcg_yiwancheng);
        } else {
            holder.goButton.setVisibility(View.VISIBLE);
            holder.goButton.setText(R.string.task_item_get_continue);
            holder.completeIcon.setVisibility(View.INVISIBLE);
        }
    }

    public void setOnItemButtonClickListener(OnItemButtonClickListener onItemButtonClickListener) {
        this.onItemButtonClickListener = onItemButtonClickListener;
    }

    class TaskItemViewHolder {
        ImageView icon;
        TextView name;
        TextView count;
        TextView desc;
        TextView rewardCashText;
        TextView rewardCashText2;
        TextView goButton;
        ImageView completeIcon;
    }

    public interface OnItemButtonClickListener {
        void onItemButtonClick(int position);
    }

    /**
     * Posts a state change for the current seller off the UI thread, then refreshes or reports on
     * the UI thread.
     */
    class LoadStateTask extends AsyncTask<Object, Object, String> {

        private String tag = getClass().getSimpleName();

        private int state;

        @Override
        protected String doInBackground(Object... params) {
            return requestState(params);
        }

        @Override
        protected void onPostExecute(String result) {
            handleResult(result);
        }

        protected String requestState(Object... params) {

            // Expects an Integer as the first argument; anything else throws ClassCastException on
            // the background thread.
            state = (int) params[0];

            JSONObject data = new JSONObject();
            String result = null;
            try {
                data.put("ActivityAction", "seller_dostate_largeentries");
                data.put("seller_id", userEntity.getSeller_id());
                data.put("state", state);

                result = new HttpClient2().post(data.toString(), ApiConstants.TASK_ACTION_PATH,
                    ApiConstants.SERVER_URL);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Null if the JSON build failed; processResponse then gets null to parse.
            return result;
        }

        protected void handleResult(String result) {
            try {
                // Any parse or cast failure is only logged, so the progress dialog stays up if the
                // exception happens before it is hidden.
                processResponse(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void processResponse(String result) {
            ((TaskActivity) context).hideProgressDialog();
            BaseResponse baseResponse = JsonUtils
                .fromJson(result, BaseResponse.class);
            if (baseResponse == null) {
                return;
            }
            // Code 0000 means success; the activity is expected to reload on this broadcast.
            if (!TextUtils.isEmpty(baseResponse.Code) && baseResponse.Code.equals("0000")) {
                context.sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_TASK_REFRESH"));
            } else {
                if (!TextUtils.isEmpty(baseResponse.Message)) {
                    ((TaskActivity) context).showToast(baseResponse.Message);
                }
            }
        }

    }

}
