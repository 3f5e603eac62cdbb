/*
 * Holds registration state that outlives configuration changes: the agreement flag, the code
 * countdown and its timer. codeSeconds starts at 0 so the send-code button is enabled and
 * SendCodeClickListener's check passes. agreed starts FALSE so AgreementToggleClickListener can
 * unbox it.
 */
package register;

import android.app.Application;
import android.os.CountDownTimer;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import base.BaseViewModel;

public class RegViewModel extends BaseViewModel {
    public final MutableLiveData agreed;
    public final MediatorLiveData codeSeconds;
    public CountDownTimer countdownTimer;

    public RegViewModel(Application application) {
        super(application);
        this.codeSeconds = new MediatorLiveData();
        this.agreed = new MutableLiveData();
        codeSeconds.setValue(0);
        agreed.setValue(Boolean.FALSE);
    }

    @Override
    public final void onCleared() {
        // Cancelling on clear stops further countdown ticks once the view model is discarded; the
        // timer may be unset, hence the null check.
        CountDownTimer timer = this.countdownTimer;
        if (timer != null) {
            timer.cancel();
        }
    }
}
