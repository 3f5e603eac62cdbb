package register;

import android.view.View;

import androidx.lifecycle.w0;

import com.selberix.asdsellerapk.user.reg.RegActivity;

public final class AgreementToggleClickListener implements View.OnClickListener {
    public final RegActivity activity;

    public AgreementToggleClickListener(RegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        w0 agreedData = activity.viewModel.agreed;
        agreedData.j(!(Boolean) agreedData.d());
    }
}
