package com.selberix.asdsellerapk.v3.record.detail;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

import app.compat2.CompatHelper;
import util.StringUtils;

/**
 * Copies one loaded record onto the detail screen and refills the review log list.
 */
public final class RecordDetailBinder implements Observer {
    public final RecordDetailActivity activity;
    public final ReviewLogAdapter reviewLogAdapter;

    public RecordDetailBinder(RecordDetailActivity activity, ReviewLogAdapter adapter) {
        this.activity = activity;
        this.reviewLogAdapter = adapter;
    }

    @Override
    public void onChanged(Object o) {
        // The cast assumes detailLiveData only ever receives RecordDetailRes.Data values.
        RecordDetailRes.Data data = (RecordDetailRes.Data) o;
        ArrayList reviewLogs = reviewLogAdapter.reviewLogs;

        activity.binding.stateDescription.setText(data.state_description);
        activity.binding.reviewContent.setText(data.review_content);
        activity.binding.amount.setText(data.amount);
        activity.binding.title.setText(data.title);
        activity.binding.skuName.setText(data.sku_name);
        // A submit_type of "1" gets the yellow badge and every other value, null included, gets
        // the gray one.
        if (TextUtils.equals(data.submit_type, "1")) {
            activity.binding.submitType.setBackgroundResource(R.drawable.shape_rectangle_corner10_24_yellow1);
            activity.binding.submitType.setTextColor(App.instance.getResources().getColor(R.color.yellow_custom2));
        } else {
            activity.binding.submitType.setBackgroundResource(R.drawable.shape_rectangle_corner10_24_gray13);
            activity.binding.submitType.setTextColor(App.instance.getResources().getColor(R.color.gray_custom18));
        }
        activity.binding.submitType.setText(data.submit_type_text);
        activity.binding.shopName.setText(data.shop_name);
        activity.binding.clientName.setText(data.client_name);
        activity.binding.detailId.setText(String.valueOf(data.d_id));
        activity.binding.remark.setText(data.remark);
        // Only the first image is shown, and an empty or null list leaves the previous image as it
        // was.
        if (CompatHelper.hasElements(data.imglist)) {
            activity.binding.image.setImageURI(data.imglist.get(0));
        }

        // Clearing first means a repeated emission replaces the log instead of appending to it.
        int oldSize = reviewLogs.size();
        reviewLogs.clear();
        reviewLogAdapter.notifyItemRangeRemoved(0, oldSize);
        if (data.review_log != null) {
            reviewLogs.addAll(data.review_log);
            // Items are added to an adapter that was just cleared, so it starts again from
            // position 0.
            reviewLogAdapter.notifyItemRangeInserted(0, data.review_log.size());
        }

        // These checks are tried in order and only the first match is shown. When state 5 has both
        // an amount and a receipt, the rotary button stays hidden. Nothing here sets any button
        // back to GONE.
        if (data.state == 5 && StringUtils.isNotEmpty(data.amount) && StringUtils.isNotEmpty(data.ereceipt_path)) {
            activity.binding.receiptAction.setVisibility(View.VISIBLE);
        } else if (data.state == 5 && data.isrotary) {
            activity.binding.rotaryAction.setVisibility(View.VISIBLE);
        } else if (data.state == 9 && TextUtils.equals(data.submit_type, "2")) {
            activity.binding.submitAction.setVisibility(View.VISIBLE);
        }
    }
}
