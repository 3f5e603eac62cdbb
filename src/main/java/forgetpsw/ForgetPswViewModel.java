package forgetpsw;

import android.app.Application;
import android.os.CountDownTimer;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import base.BaseViewModel;

/**
 * State of the forgotten-password screen. codeState is the code button's state: -1 while the
 * code is being requested, 0 idle (or the request failed), above 0 the seconds until a new code
 * may be asked for.
 */
public class ForgetPswViewModel extends BaseViewModel {
    public final MediatorLiveData codeState = new MediatorLiveData();
    /** The same state under the names the request chain (codeResult) and the countdown (secondsLeft) use. */
    public final MediatorLiveData codeResult = codeState;
    public final MediatorLiveData secondsLeft = codeState;
    public final MutableLiveData<Boolean> confirmEnabled = new MutableLiveData<>();
    /** Started once a code was sent; cancelled with the view model. */
    public CountDownTimer countDownTimer;

    public ForgetPswViewModel(Application application) {
        super(application);
        codeState.setValue(0);
        loading.setValue(Boolean.FALSE);
    }

    @Override
    public final void onCleared() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
