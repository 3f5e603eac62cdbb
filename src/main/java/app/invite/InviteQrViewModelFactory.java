package app.invite;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.selberix.asdsellerapk.store.detail.ApiRequest;
import com.selberix.asdsellerapk.store.detail.GetInviteQRCodeReq$Param;
import com.selberix.asdsellerapk.store.detail.GetInviteQRCodeRes;
import com.selberix.asdsellerapk.store.join.InviteJoinStoreActivitiy;

import network.NetworkClient;

/**
 * Builds the view model and starts the QR request in one step, so every create call sends a fresh
 * request to the reward task service.
 */
public final class InviteQrViewModelFactory implements ViewModelProvider.Factory {
    public final InviteJoinStoreActivitiy activity;

    public InviteQrViewModelFactory(InviteJoinStoreActivitiy inviteJoinStoreActivitiy) {
        this.activity = inviteJoinStoreActivitiy;
    }

    @Override
    public final ViewModel create(Class cls) {
        InviteJoinStoreActivitiy inviteJoinStoreActivitiy = this.activity;
        InviteQrViewModel inviteQrViewModel = new InviteQrViewModel(inviteJoinStoreActivitiy.getApplication());
        MediatorLiveData qrCodeData = new MediatorLiveData();
        // The live data must be attached before the request is sent, because the result observer
        // writes into this same field.
        inviteQrViewModel.qrCode = qrCodeData;

        // Create and Send Request
        ApiRequest request = new ApiRequest(
                "https://backend.example/RewardTaskService.asmx",
                "CouponsMain",
                new GetInviteQRCodeReq$Param(),
                GetInviteQRCodeReq$Param.class,
                GetInviteQRCodeRes.class
        );
        // The result observer stores only successful, non-null data into qrCode; failures leave it
        // empty.
        NetworkClient.execute(request, true).bindSource(qrCodeData, new InviteQrResultObserver(inviteQrViewModel));
        return inviteQrViewModel;
    }
}
