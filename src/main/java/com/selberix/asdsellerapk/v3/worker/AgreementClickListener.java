package com.selberix.asdsellerapk.v3.worker;

import android.content.Intent;
import android.view.View;

public final class AgreementClickListener implements View.OnClickListener {

    public final AgreementListAdapter adapter;

    public final GetAgreementRes.Data agreement;

    /**
     * The adapter is kept rather than its holder, so a holder attached later is still found on
     * click.
     */
    public AgreementClickListener(AgreementListAdapter adapter, GetAgreementRes.Data agreement) {
        this.adapter = adapter;
        this.agreement = agreement;
    }

    @Override
    public void onClick(View v) {
        WorkerActivityHolder holder = adapter.workerHolder;
        // Clicks are ignored until the adapter has a workerHolder; there is no activity to launch
        // from.
        if (holder == null) {
            return;
        }
        WorkerActivity activity = holder.activity;
        Intent intent = new Intent(activity, AgreeWebActivity.class);
        // The agreement travels as a Serializable extra under "data"; AgreeWebActivity returns it
        // under the same key.
        activity.agreementLauncher.launch(intent.putExtra("data", agreement));
    }
}
