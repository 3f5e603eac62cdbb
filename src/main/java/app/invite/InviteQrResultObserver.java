package app.invite;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.store.detail.GetInviteQRCodeRes;

/**
 * Handles the QR response: loading is always cleared, even on failure or a null response.
 */
public final class InviteQrResultObserver implements Observer {
    public final InviteQrViewModel viewModel;

    public InviteQrResultObserver(InviteQrViewModel inviteQrViewModel) {
        this.viewModel = inviteQrViewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        GetInviteQRCodeRes getInviteQRCodeRes = (GetInviteQRCodeRes) obj;
        InviteQrViewModel inviteQrViewModel = this.viewModel;
        inviteQrViewModel.loading.setValue(Boolean.FALSE);
        // Only a successful response with non-null Data updates qrCode, so observers never receive
        // null from here.
        if (getInviteQRCodeRes != null && getInviteQRCodeRes.isSuccess()) {


            GetInviteQRCodeRes.Dt dt = getInviteQRCodeRes.Data;
            if (dt != null) {
                inviteQrViewModel.qrCode.setValue(dt);
            }
        }
    }
}
