package register;

import android.app.Application;
import android.os.CountDownTimer;

import androidx.lifecycle.v0_2;
import androidx.lifecycle.w0;

import base.BaseViewModel;

public class RegViewModel extends BaseViewModel {
    public final w0 agreed;
    public final v0_2 codeSeconds;
    public CountDownTimer countdownTimer;

    public RegViewModel(Application application) {
        super(application);
        this.codeSeconds = new v0_2();
        this.agreed = new w0();
        codeSeconds.j(0);
        agreed.j(Boolean.FALSE);
    }

    @Override
    public final void onCleared() {
        CountDownTimer timer = this.countdownTimer;
        if (timer != null) {
            timer.cancel();
        }
    }
}
