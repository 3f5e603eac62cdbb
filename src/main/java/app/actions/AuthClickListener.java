package app.actions;

import android.view.View;

import androidx.lifecycle.MediatorLiveData;

import com.selberix.asdsellerapk.personal.auth.UserAuthResponse;

import network.NetworkClient;
import request.RewardTaskRequest;

/**
 * Resubmits a failed application; wired up only when the shown state is 3.
 */
public final class AuthClickListener implements View.OnClickListener {
    public final ReviewResultObserver observer;

    public AuthClickListener(ReviewResultObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onClick(View view) {
        JoinStoreReviewViewModel joinStoreReviewViewModel = this.observer.activity.viewModel;
        MediatorLiveData resultData = joinStoreReviewViewModel.resultLiveData;
        // ignore clicks while a request is still loading
        if (!Boolean.TRUE.equals(joinStoreReviewViewModel.loading.getValue())) {
            joinStoreReviewViewModel.loading.setValue(Boolean.TRUE);
            // Assumes resultLiveData already holds an entity; a null value throws here.
            NetworkClient.execute(new RewardTaskRequest(((UserAuthResponse.UserAuthEntity) resultData.getValue()).authenticationId, 3), true).bindSource(resultData, new ResultObserver(joinStoreReviewViewModel, 1));
        }
    }
}
