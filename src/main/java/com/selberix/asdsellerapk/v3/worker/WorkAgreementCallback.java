package com.selberix.asdsellerapk.v3.worker;

import android.text.TextUtils;

import com.selberix.asdsellerapk.R;

import app.compat.PathDataParser;
import app.compat2.CompatHelper;
import app.share.SingleCallback;

public final class WorkAgreementCallback implements SingleCallback {

    public final WorkerActivity activity;

    public WorkAgreementCallback(WorkerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object arg) {
        WorkAgreementRes.Data data = (WorkAgreementRes.Data) arg;
        // Null means the contract lookup failed; the form fields keep their earlier values.
        if (data == null) {
            return;
        }
        activity.binding.nameText.setText(data.workerName);
        activity.binding.cardIdText.setText(data.workerCardId);
        activity.binding.mobileText.setText(data.workerMobile);
        // A TRUE tag means the contract should be opened once it has loaded
        if (activity.binding.agreementButton.getTag() == null
                || !(activity.binding.agreementButton.getTag() instanceof Boolean)
                || !((Boolean) activity.binding.agreementButton.getTag())) {
            return;
        }
        // The flag is cleared before the URL is checked, so a single request opens or warns only
        // once.
        activity.binding.agreementButton.setTag(false);
        if (TextUtils.isEmpty(data.pdfUrl)) {
            CompatHelper.showToastResource(R.string.worker_sign_agreement_tip);
            return;
        }
        // Opens the contract PDF outside the app from the server's URL.
        PathDataParser.openUrl(activity, data.pdfUrl);
    }
}
