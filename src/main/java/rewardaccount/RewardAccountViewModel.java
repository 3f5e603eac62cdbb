package rewardaccount;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import base.BaseViewModel;
import base.Resource;

/** The reward account screen: loading flag and the result event (success closes the screen). */
public class RewardAccountViewModel extends BaseViewModel {
    public final MutableLiveData<Resource> result = commonEvent;

    public RewardAccountViewModel(Application application) {
        super(application);
        loading.setValue(Boolean.FALSE);
    }
}
