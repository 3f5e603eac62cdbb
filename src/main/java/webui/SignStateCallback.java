/*
 * Updates the worker activity's signing screen from the current user and auth record, and does
 * nothing unless both are present. SignState 2 counts as signed: the form is hidden, and a pending
 * action flagged in the view model runs once. Any other state fills the form from the two records,
 * turns loading on and requests the agreement; AgreementObserver in mode 2 then stores the
 * response in signResult and clears loading.
 */
package webui;

import android.view.View;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.personal.auth.UserAuthResponse;
import com.selberix.asdsellerapk.user.UserEntity;
import com.selberix.asdsellerapk.v3.worker.GetAgreementReq;
import com.selberix.asdsellerapk.v3.worker.GetAgreementRes;
import com.selberix.asdsellerapk.v3.worker.WorkerActivity;

import upload.CouponsRequest;

import network.NetworkClient;

import app.share.PairCallback;

public final class SignStateCallback implements PairCallback<UserEntity, UserAuthResponse.UserAuthEntity>
{
    public final WorkerActivity activity;

    public SignStateCallback(WorkerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void accept(UserEntity mUser, UserAuthResponse.UserAuthEntity mAuthEntity)
    {
        if(mUser==null || mAuthEntity==null)   return;

        WorkerActivity activity = this.activity;

        /* SignState 2 hides the sign form and shows the signed layout */
        activity.binding.mobileEdit.setEnabled(mAuthEntity.SignState!=2);
        // When signed, the hint is blanked because the mobile field is disabled.
        activity.binding.mobileEdit.setHint(mAuthEntity.SignState==2? "" : activity.getString(R.string.worker_sign_mobile_tip));
        activity.binding.signFormLayout.setVisibility(mAuthEntity.SignState==2? View.GONE: View.VISIBLE);
        activity.binding.signCodeLayout.setVisibility(mAuthEntity.SignState==2? View.GONE: View.VISIBLE);
        activity.binding.signAgreeLayout.setVisibility(mAuthEntity.SignState==2? View.GONE: View.VISIBLE);
        activity.binding.signSubmitButton.setVisibility(mAuthEntity.SignState==2? View.GONE: View.VISIBLE);
        activity.binding.signedLayout.setVisibility(mAuthEntity.SignState==2? View.VISIBLE: View.GONE);

        if(mAuthEntity.SignState==2)
        {
            // getValue may return null, so it is checked before the value is cast and unboxed.
            if(activity.viewModel.pendingAction.getValue()!=null && (Boolean)activity.viewModel.pendingAction.getValue())
            {
                activity.viewModel.runPendingAction();
            }
            // Reset even when nothing ran, so a later signed update does not repeat the action.
            activity.viewModel.pendingAction.setValue(false);
        }
        else
        {
            activity.binding.nameText.setText(mAuthEntity.Name);
            activity.binding.idCardText.setText(mAuthEntity.Cardid);
            activity.binding.mobileEdit.setText(mUser.mobile);
            // AgreementObserver clears this again when the agreement response comes back, whether
            // it succeeded or failed.
            activity.viewModel.loading.setValue(true);
            NetworkClient.execute(new CouponsRequest("https://service.example/SigniAgreementService.asmx", "CouponsMain",
                            new GetAgreementReq.Param(), GetAgreementReq.Param.class, GetAgreementRes.class), true)
                    .bindSource(activity.viewModel.signResult, new AgreementObserver(activity.viewModel, 2));
        }
    }
}
