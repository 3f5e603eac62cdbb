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

    public ReviewDetailObserver(MessageDetailJoinStoreToReviewActivity joinStoreToReviewActivity, View view, TextView textView, EditText editText, TextView textView2, TextView textView3, TextView textView4) {
        this.activity = joinStoreToReviewActivity;
        this.view = view;
        this.nameView = textView;
        this.reasonEdit = editText;
        this.submitView = textView2;
        this.cancelView = textView3;
        this.reviewView = textView4;
    }

    @Override
    public void onChanged(Object o) {
        UserAuthResponse.UserAuthEntity userAuthEntity = (UserAuthResponse.UserAuthEntity) o;
        if (userAuthEntity != null) {
            boolean z;
            this.view.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            sb.append("申请人姓名：").append(userAuthEntity.Name).append("\n").append("申请人电话：").append(userAuthEntity.mobile).append("\n").append("申请门店：").append(userAuthEntity.Mdname).append("\n").append("申请时间：").append(userAuthEntity.Submittime);
            this.nameView.setText(sb);
            int i = userAuthEntity.Shop_State;
            // only a pending application (state 2) can still be reviewed
            if (2 == i) {
                z = true;
            } else {
                z = false;
            }
            MessageDetailJoinStoreToReviewActivity joinStoreToReviewActivity = this.activity;
            // Approve is preselected only for state 1; every other state selects reject.
            Boolean bool = false;
            if (1 == i) {
                bool = true;
            }
            joinStoreToReviewActivity.approveSelected.setValue(bool);
            // Restores the stored reason, so an already rejected application shows its reason.
            this.reasonEdit.setText(userAuthEntity.Failreason);
            // Label is submit for state 2, reviewed for states 1 and 3, and a fixed disabled label
            // for any other state.
            String str = "不可操作";
            if (z) {
                str = joinStoreToReviewActivity.getString(R.string.submit);
            } else {
                int i2 = userAuthEntity.Shop_State;
                if (1 == i2 || 3 == i2) {
                    str = joinStoreToReviewActivity.getString(R.string.reviewed);
                }
            }
            this.submitView.setText(str);
            this.cancelView.setEnabled(z);
            this.reviewView.setEnabled(z);
            this.reasonEdit.setEnabled(z);
            this.submitView.setEnabled(z);
        }
    }
}
