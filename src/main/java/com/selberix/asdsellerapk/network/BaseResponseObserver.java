package com.selberix.asdsellerapk.network;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.task.BaseRequest;
import app.task.ErrorInfo;
import app.task.ForwardingLiveData;
import app.compat2.CompatHelper;

import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.global.JsonUtil;
import util.StringUtils;

public final class BaseResponseObserver implements Observer {
    public final BaseRequest request;
    public final boolean showError;
    public final ForwardingLiveData liveData;

    public BaseResponseObserver(BaseRequest request, boolean showError, ForwardingLiveData liveData) {
        this.request = request;
        this.showError = showError;
        this.liveData = liveData;
    }

    /**
     * A null ErrorInfo, an exception, an empty body or an unparsable body all end by posting null,
     * and only when showError is set.
     */
    @Override
    public final void onChanged(Object obj) {
        ErrorInfo errorInfo = (ErrorInfo) obj;
        boolean showError = this.showError;
        MutableLiveData target = this.liveData;
        if (errorInfo != null) {
            String text = errorInfo.message;
            Throwable exception = errorInfo.error;
            if (exception != null) {
                CompatHelper.showToastText(exception.getMessage());
            } else if (TextUtils.isEmpty(text)) {
                CompatHelper.showToastResource(R.string.dataerr);
            } else {
                BaseResponse response = (BaseResponse) JsonUtil.fromJson(this.request.responseClass, text);
                if (response == null) {
                    CompatHelper.showToastResource(R.string.data_format_error);
                } else {
                    // Window data is forwarded whether the call succeeded or not.
                    if (response.WindowData != null) {
                        App.instance.taskData.postValue(response.WindowData);
                    }
                    // A failed response shows its message and is passed on only when showError is
                    // set; a successful one is always passed on.
                    if (!response.isSuccess()) {
                        if (StringUtils.isNotEmpty(response.Message)) {
                            CompatHelper.showToastText(response.Message);
                        }
                        if (showError) {
                            target.setValue(response);
                        }
                        return;
                    }
                    target.setValue(response);
                    return;
                }
            }
        }
        if (showError) {
            target.setValue(null);
        }
    }
}
