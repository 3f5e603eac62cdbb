package app.actions;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.message.detail.join_store_review.MessageDetailJoinStoreReviewResultActivity;
import com.selberix.asdsellerapk.personal.auth.UserAuthResponse;

import util.StringUtils;

/**
 * Fills the read-only result screen from the auth entity; a null entity changes nothing.
 */
public final class ReviewResultObserver implements Observer {
    public final MessageDetailJoinStoreReviewResultActivity activity;
    public final TextView actionView;
    public final View view;
    public final TextView statusView;

    public ReviewResultObserver(MessageDetailJoinStoreReviewResultActivity joinStoreReviewResultActivity, View view, TextView actionView, TextView statusView) {
        this.activity = joinStoreReviewResultActivity;
        this.view = view;
        this.actionView = actionView;
        this.statusView = statusView;
    }

    @Override
    public void onChanged(Object o) {
        UserAuthResponse.UserAuthEntity userAuthEntity = (UserAuthResponse.UserAuthEntity) o;
        if (userAuthEntity != null) {
            this.view.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            sb.append("申请人姓名：").append(userAuthEntity.Name).append("\n").append("申请人电话：").append(userAuthEntity.mobile).append("\n").append("申请门店：").append(userAuthEntity.Mdname).append("\n").append("申请时间：").append(userAuthEntity.Submittime).append("\n").append("审核时间：").append(userAuthEntity.Shtime);
            String status = "其他";
            // State 1 shows approved with no action; 3 shows failed with a resubmit action; any
            // other value shows "other" with the action hidden.
            int state = userAuthEntity.Shop_State;
            if (1 == state) {
                this.actionView.setVisibility(View.GONE);
                status = "审核通过";
            } else if (3 == state) {
                this.actionView.setVisibility(View.VISIBLE);
                // A fresh listener is attached on every update, replacing the previous one.
                this.actionView.setOnClickListener(new AuthClickListener(ReviewResultObserver.this));
                status = "审核失败";
            } else {
                this.actionView.setVisibility(View.GONE);
            }
            sb.append("\n").append("状态：").append(status);
            // The reason line appears only for state 3 with a non-empty reason.
            if (3 == userAuthEntity.Shop_State && StringUtils.isNotEmpty(userAuthEntity.Failreason)) {
                sb.append("\n").append("原因：").append(userAuthEntity.Failreason);
            }
            this.statusView.setText(sb);
        }
    }
}
