package com.selberix.asdsellerapk.v3.worker;

import android.app.Activity;
import android.content.Intent;

import com.selberix.asdsellerapk.network.BaseResponse;

import app.share.SingleCallback;

public final class AgreeWebResultCallback implements SingleCallback {

    public final AgreeWebActivity activity;

    public AgreeWebResultCallback(AgreeWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object arg) {
        BaseResponse response = (BaseResponse) arg;
        // A null response leaves the activity open and the agreement unread.
        if (response == null) {
            return;
        }
        // The shared agreement object is marked read before it is returned, so the caller gets the
        // updated flag.
        activity.agreement.readed = true;
        Intent intent = new Intent();
        // RESULT_OK with the agreement under "data" is what the list screen's launcher receives.
        activity.setResult(Activity.RESULT_OK, intent.putExtra("data", activity.agreement));
        activity.finish();
    }
}
