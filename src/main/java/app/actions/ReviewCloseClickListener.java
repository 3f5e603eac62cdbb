package app.actions;

import android.view.View;

import com.selberix.asdsellerapk.message.detail.join_store_review.MessageDetailJoinStoreToReviewActivity;

/**
 * Selects reject in the review form; the reason field is then shown.
 */
public final class ReviewCloseClickListener implements View.OnClickListener {
    public final MessageDetailJoinStoreToReviewActivity activity;

    public ReviewCloseClickListener(MessageDetailJoinStoreToReviewActivity joinStoreToReviewActivity) {
        this.activity = joinStoreToReviewActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.approveSelected.setValue(Boolean.FALSE);
    }
}
