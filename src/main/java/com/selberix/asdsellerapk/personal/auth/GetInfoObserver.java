/*
 * Receives the ID card info response. It always resets uploadingState to FALSE first, so a null or
 * failed response still ends the upload state. Only a successful response with non-null Data is
 * posted, as a Resource with code 10.
 */
package com.selberix.asdsellerapk.personal.auth;

import androidx.lifecycle.Observer;

import app.auth.IdCardUploadCallback;

import base.Resource;

public final class  GetInfoObserver implements Observer<GetInfoRes> {
    public final IdCardUploadCallback callback;

    public GetInfoObserver(IdCardUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onChanged(GetInfoRes getInfoRes) {
        {
            callback.viewModel.uploadingState.setValue(Boolean.FALSE);
            if (null != getInfoRes && getInfoRes.isSuccess()) {
                GetInfoRes.Data data = getInfoRes.Data;
                if (null != data)
                    callback.viewModel.postEvent(new Resource(10, data));
                
            }
        }
    }
}
