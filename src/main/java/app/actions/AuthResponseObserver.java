package app.actions;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.personal.auth.UserAuthResponse;

/**
 * Clears loading on every response, then publishes Data only on success; a failed or null response
 * keeps the old value.
 */
public final class AuthResponseObserver implements Observer {
    public final JoinStoreReviewViewModel viewModel;

    public AuthResponseObserver(JoinStoreReviewViewModel joinStoreReviewViewModel) {
        this.viewModel = joinStoreReviewViewModel;
    }

    @Override
    public void onChanged(Object o) {
        UserAuthResponse userAuthResponse = (UserAuthResponse) o;
        this.viewModel.loading.setValue(Boolean.FALSE);
        if (userAuthResponse != null && userAuthResponse.isSuccess()) {
            this.viewModel.resultLiveData.setValue(userAuthResponse.Data);
        }
    }
}
