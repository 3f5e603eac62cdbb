package app.home;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.v3.main.GetTaskStatusCountRes;
import com.selberix.asdsellerapk.v3.main.GetTaskStatusRes;

/**
 * One observer class serves two responses, chosen by kind: 0 for the task status, anything else
 * for the count.
 */
public final class TaskStatusObserver implements Observer {
    public final int kind;
    public final PersonViewModel viewModel;

    public TaskStatusObserver(PersonViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 0: {
                GetTaskStatusRes res = (GetTaskStatusRes) o;
                // Loading is cleared whatever the result, including null or failure.
                viewModel.loading.setValue(false);
                if (res != null && res.isSuccess()) {
                    // Shared app data is updated only on success, so a failed call leaves the
                    // previous value in place.
                    App.instance.sellerBasicData.setValue(res.Data);
                }
                break;
            }
            default: {
                GetTaskStatusCountRes res = (GetTaskStatusCountRes) o;
                viewModel.loading.setValue(false);
                if (res != null && res.isSuccess()) {
                    App.instance.loginStateData.setValue(res.Data);
                }
                break;
            }
        }
    }
}
