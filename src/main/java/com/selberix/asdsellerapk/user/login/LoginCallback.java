package com.selberix.asdsellerapk.user.login;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.Observer;

import a3.RequestBuilder;

import base.Resource;

import com.selberix.asdsellerapk.App;
import app.login.listeners.LoginViewModel;

/**
 * The login reply: the seller is stored (preferences "user", the account App's requests carry),
 * the agreement he ticked to log in is set (App keeps it, and the boot screen opens the main
 * screen) and the screen is told it succeeded; a refusal frees the login button again.
 */
public final class LoginCallback implements Observer {
    public final LoginViewModel viewModel;
    public final String phone;
    public final String seal;

    public LoginCallback(LoginViewModel viewModel, String phone, String seal) {
        this.viewModel = viewModel;
        this.phone = phone;
        this.seal = seal;
    }

    @Override
    public void onChanged(Object value) {
        LoginResponse response = (LoginResponse) value;
        viewModel.requesting.setValue(Boolean.FALSE);
        if (response == null || !response.isSuccess() || response.Data == null) {
            return;
        }
        String sellerId = String.valueOf(response.Data.id);
        SharedPreferences.Editor editor = viewModel.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit();
        editor.putString("userId", sellerId);
        editor.putString("eUserName", phone);
        editor.putString("userType", "0");
        editor.putString("ePwd", seal);
        editor.putString("eUserId", sellerId);
        editor.putString("sellerType", response.Data.seller_type);
        editor.putString("isPass", response.Data.is_pass);
        editor.apply();
        RequestBuilder account = new RequestBuilder();
        account.value = sellerId;
        account.userName = phone;
        account.password = seal;
        account.userType = "0";
        App.instance.requestBuilder = account;
        App.instance.agreedProtocolData.setValue(Boolean.TRUE);
        viewModel.postEvent(Resource.success(null));
    }
}
