package app.actions;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.message.detail.join_store_review.MessageDetailJoinStoreToReviewActivity;
import com.selberix.asdsellerapk.personal.auth.UserAuthResponse;

/**
 * Fills the review form; controls are enabled only while the application is pending.
 */
public final class ReviewDetailObserver implements Observer {
    public final MessageDetailJoinStoreToReviewActivity activity;
    public final TextView cancelView;
    public final EditText reasonEdit;
    public final TextView reviewView;
    public final TextView nameView;
    public final TextView submitView;
    public final View view;

    public ReviewDetailObserver(MessageDetailJoinStoreToReviewActivity joinStoreToReviewActivity, View view, TextView nameView, EditText reasonEdit, TextView submitView, TextView cancelView, TextView reviewView) {
        this.activity = joinStoreToReviewActivity;
        this.view = view;
        this.nameView = nameView;
        this.reasonEdit = reasonEdit;
        this.submitView = submitView;
        this.cancelView = cancelView;
        this.reviewView = reviewView;
    }

    @Override
    public void onChanged(Object o) {
        UserAuthResponse.UserAuthEntity userAuthEntity = (UserAuthResponse.UserAuthEntity) o;
        if (userAuthEntity != null) {
            boolean pending;
            this.view.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            sb.append("申请人姓名：").append(userAuthEntity.Name).append("\n").append("申请人电话：").append(userAuthEntity.mobile).append("\n").append("申请门店：").append(userAuthEntity.Mdname).append("\n").append("申请时间：").append(userAuthEntity.Submittime);
            this.nameView.setText(sb);
            int state = userAuthEntity.Shop_State;
            // only a pending application (state 2) can still be reviewed
            if (2 == state) {
                pending = true;
            } else {
                pending = false;
            }
            MessageDetailJoinStoreToReviewActivity joinStoreToReviewActivity = this.activity;
            // Approve is preselected only for state 1; every other state selects reject.
            Boolean approve = false;
            if (1 == state) {
                approve = true;
            }
            joinStoreToReviewActivity.approveSelected.setValue(approve);
            // Restores the stored reason, so an already rejected application shows its reason.
            this.reasonEdit.setText(userAuthEntity.Failreason);
            // Label is submit for state 2, reviewed for states 1 and 3, and a fixed disabled label
            // for any other state.
            String label = "不可操作";
            if (pending) {
                label = joinStoreToReviewActivity.getString(R.string.submit);
            } else {
                int shopState = userAuthEntity.Shop_State;
                if (1 == shopState || 3 == shopState) {
                    label = joinStoreToReviewActivity.getString(R.string.reviewed);
                }
            }
            this.submitView.setText(label);
            this.cancelView.setEnabled(pending);
            this.reviewView.setEnabled(pending);
            this.reasonEdit.setEnabled(pending);
            this.submitView.setEnabled(pending);
        }
    }
}
