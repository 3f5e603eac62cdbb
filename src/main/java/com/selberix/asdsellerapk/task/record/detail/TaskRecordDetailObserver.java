package com.selberix.asdsellerapk.task.record.detail;

import android.view.View;

import androidx.lifecycle.Observer;

import authstate.AuthStateChecker;

import com.selberix.asdsellerapk.R;

import com.selberix.asdsellerapk.common.Image;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders one record detail into the activity; a null value hides the content instead of clearing
 * the views.
 */
public final class TaskRecordDetailObserver implements Observer {

    public final TaskRecordDetailActivity activity;

    public TaskRecordDetailObserver(TaskRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        TaskRecordDetailRes.Data data = (TaskRecordDetailRes.Data) o;

        if (data == null) {

            activity.contentView.setVisibility(View.INVISIBLE);

        } else {

            activity.contentView.setVisibility(View.VISIBLE);

            // amount
            final String amountViewText;
            // Amount rules: zero or more is shown as the number, -1 means not settled yet ("无"
            // once rejected, otherwise "待定"), anything else below zero is unknown.
            if (data.amount >= 0) {
                amountViewText = "" + data.amount;
            } else if (data.amount == -1) {
                amountViewText = data.state == 4 ? "无" : "待定";
            } else {
                amountViewText = "未知";
            }
            activity.rewardView.setText(amountViewText);

            // state
            int stateResId = getStateResId(data.state);
            // 0 from getStateResId means an unlisted state, so the label is left empty instead of
            // calling getString(0).
            activity.stateView.setText(stateResId == 0 ? "" : activity.getString(stateResId));

            // submission details
            String tvViewText = "";
            // Null name fields print as empty, but submit_content and submit_date are concatenated
            // as is and show "null" when absent.
            tvViewText += ("提报方式：" + (data.submit_type == null ? "" : data.submit_type));
            tvViewText += ("\n品牌：" + (data.brand_name == null ? "" : data.brand_name));
            tvViewText += ("\n产品：" + (data.spu_name == null ? "" : data.spu_name));
            // SIM records add spec and IMEI lines, exposure records add a quantity line; other
            // types show neither.
            if (AuthStateChecker.isImeiType(data.activity_type)) {
                tvViewText += ("\n规格：" + (data.sku_name == null ? "" : data.sku_name));
                tvViewText += ("\nIMEI：" + data.submit_content);
            } else if (AuthStateChecker.isCountType(data.activity_type)) {
                tvViewText += ("\n数量：" + data.submit_content);
            }
            tvViewText += ("\n提报时间：" + data.submit_date);
            activity.tvView.setText(tvViewText);

            // images
            if (StringUtils.isNotEmpty(data.imgstr)) {
                final String[] urls = data.imgstr.split(",");
                // later entries are relative to the host of the first URL
                String prefix = urls[0].substring(0
                        , urls[0].indexOf('/'
                                , urls[0].indexOf("://") + "://".length()) + 1);
                final List<Image> fields = new ArrayList<>(urls.length);
                for (int i = 0; i < urls.length; i++) {
                    final String url = i == 0 ? urls[i] : prefix + urls[i];
                    fields.add(new Image(new ImageUrlSource(url)));
                }
                activity.pagerHelper.setData(fields);
            } else {
                // Passing null clears images left from an earlier record.
                activity.pagerHelper.setData(null);
            }

            // button
            if (data.state == 4) {
                activity.layoutView.setVisibility(View.VISIBLE);
                activity.button1.setVisibility(View.VISIBLE);
                activity.button1.setText("查看原因");
                activity.button1.setOnClickListener(new ReviewReasonClickListener(this, data));
                activity.button2.setVisibility(View.VISIBLE);
                activity.button2.setText("重新提报");
                activity.button2.setOnClickListener(new ResubmitClickListener(this));
                activity.button3.setVisibility(View.GONE);
            } else if (data.state == 5 && StringUtils.isNotEmpty(data.ereceipt_path)) {
                activity.layoutView.setVisibility(View.GONE);
                activity.button3.setVisibility(View.VISIBLE);
            } else {
                activity.layoutView.setVisibility(View.GONE);
                activity.button3.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps a record state to its label string; 0 means no label.
     */
    private static int getStateResId(int state) {
        if (state == 2) {
            return R.string.to_review;
        } else if (state == 3) {
            return R.string.rereviewing;
        } else if (state == 4) {
            return R.string.reject;
        } else if (state == 5) {
            return R.string.completed;
        }
        return 0;
    }
}
