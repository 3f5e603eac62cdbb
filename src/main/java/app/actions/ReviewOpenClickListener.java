package app.actions;

import android.view.View;

import com.selberix.asdsellerapk.message.detail.join_store_review.MessageDetailJoinStoreToReviewActivity;

/**
 * Selects approve in the review form.
 */
public final class ReviewOpenClickListener implements View.OnClickListener {
    public final MessageDetailJoinStoreToReviewActivity activity;

    public ReviewOpenClickListener(MessageDetailJoinStoreToReviewActivity joinStoreToReviewActivity) {
        this.activity = joinStoreToReviewActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.approveSelected.setValue(Boolean.TRUE);
    }
}
