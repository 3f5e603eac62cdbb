package modifypsw;

import android.app.Application;
import android.os.CountDownTimer;

import androidx.lifecycle.MediatorLiveData;

import base.BaseViewModel;

public class ModifyPswViewModel extends BaseViewModel {
    /*
     * Value represents:
     * -1                   Awaiting the response to the validate code request
     * 0                    Idle, or the request failed
     * greater than 0       A new validate code can't be requested yet
     */
    public final MediatorLiveData secondsLeft = new MediatorLiveData();

    public ModifyPswViewModel(Application application) {
        super(application);
        // It starts at 0, so the unboxing in the get-code check never reads null.
        secondsLeft.setValue(0);
    }

    //region life
    /**
     * Started after a validate code was sent successfully
     */
    public CountDownTimer countDownTimer;

    @Override
    public final void onCleared() {
        // The timer is cancelled so that it does not keep updating after the view model is
        // cleared.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
    //endregion
}
