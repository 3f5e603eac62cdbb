/*
 * Binds the record detail layout to an activity: building it makes that layout the activity's
 * content and looks up each view once, keeping them in final fields so callers need no
 * findViewById of their own. All the views come from that one activity, so the binding lives only
 * as long as the activity does.
 */
package databinding;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textview.MaterialTextView;
import com.selberix.asdsellerapk.R;

/**
 * The views of activity_v3_record_detail (one task record): its state, review, task and shop, the
 * first image, the review steps and the action a state offers.
 */
public final class ActivityV3RecordDetailBinding {
    public final View close;
    public final MaterialTextView stateDescription;
    public final MaterialTextView reviewContent;
    public final MaterialTextView amount;
    public final MaterialTextView title;
    public final MaterialTextView skuName;
    public final MaterialTextView submitType;
    public final MaterialTextView shopName;
    public final MaterialTextView clientName;
    public final MaterialTextView detailId;
    public final MaterialTextView remark;
    public final SimpleDraweeView image;
    public final RecyclerView reviewRecyclerView;
    public final View receiptAction;
    public final View rotaryAction;
    public final View submitAction;

    /**
     * Calls setContentView itself, so it replaces any content the activity already had; building a
     * second binding re-inflates the layout and leaves the first one's views detached.
     */
    public ActivityV3RecordDetailBinding(Activity activity) {
        // Must come before the lookups: findViewById searches the current content, and without it
        // every field would be null.
        activity.setContentView(R.layout.activity_v3_record_detail);
        close = activity.findViewById(R.id.close);
        stateDescription = activity.findViewById(R.id.state_description);
        reviewContent = activity.findViewById(R.id.review_content);
        amount = activity.findViewById(R.id.amount);
        title = activity.findViewById(R.id.title);
        skuName = activity.findViewById(R.id.sku_name);
        submitType = activity.findViewById(R.id.submit_type);
        shopName = activity.findViewById(R.id.shop_name);
        clientName = activity.findViewById(R.id.client_name);
        detailId = activity.findViewById(R.id.detail_id);
        remark = activity.findViewById(R.id.remark);
        // findViewById's generic result is cast to each field's type, so a view of another class
        // under one of these ids throws ClassCastException here.
        image = activity.findViewById(R.id.image);
        reviewRecyclerView = activity.findViewById(R.id.review_recyclerView);
        receiptAction = activity.findViewById(R.id.receipt_action);
        rotaryAction = activity.findViewById(R.id.rotary_action);
        submitAction = activity.findViewById(R.id.submit_action);
    }
}
