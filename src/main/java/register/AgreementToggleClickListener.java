/*
 * Flips the registration agreement flag in the view model on each click.
 */
package register;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.selberix.asdsellerapk.user.reg.RegActivity;

public final class AgreementToggleClickListener implements View.OnClickListener {
    public final RegActivity activity;

    public AgreementToggleClickListener(RegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MutableLiveData agreedData = activity.viewModel.agreed;
        // The cast unboxes the current value, so agreed must never hold null; RegViewModel seeds
        // it with FALSE.
        agreedData.setValue(!(Boolean) agreedData.getValue());
    }
}
