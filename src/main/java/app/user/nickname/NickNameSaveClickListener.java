/*
 * Saves a new nickname on click: it rejects empty trimmed input with a toast, skips the click if
 * the view model already shows a request in flight, then sends the request and observes its result
 * under the activity's lifecycle.
 */
package app.user.nickname;

import android.view.View;


import app.compat2.CompatHelper;
import app.ui.handlers.SwitchObserver;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.user.nickName.ModifyNickNameActivity;
import com.selberix.asdsellerapk.user.nickName.ModifyNickNameReq;

import network.NetworkClient;

import upload.CouponsRequest;

import base.BaseViewModel;

public final class NickNameSaveClickListener implements View.OnClickListener{
    public final ModifyNickNameActivity activity;

    public NickNameSaveClickListener(ModifyNickNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String name = activity.nameInput.getText().toString().trim();
        if(name.length() == 0) {
            CompatHelper.showToastResource(R.string.input_nick_name);
            return;
        }
        BaseViewModel vm = activity.viewModel;
        // Boolean.TRUE.equals treats a null loading value as not loading, so the first click goes
        // ahead.
        if(Boolean.TRUE.equals(vm.loading.getValue())) {
            return;
        }

        // The flag is set before the request is sent, so a repeated click returns at the check
        // above.
        vm.loading.setValue(Boolean.TRUE);
        CouponsRequest request = new CouponsRequest("https://api.example/LoginService.asmx", "SellerMain", new ModifyNickNameReq.Param(name), ModifyNickNameReq.Param.class, BaseResponse.class);
        NetworkClient.execute(request,true).observe(activity, new SwitchObserver(vm, 9));
    }
}
