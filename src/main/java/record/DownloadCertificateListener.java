package record;

import android.view.View;

import com.selberix.asdsellerapk.task.record.detail.TaskRecordDetailActivity;

import app.ui.handlers.SwitchObserver;

/** Downloads the sale record's transfer receipt (the record has none downloading yet). */
public final class DownloadCertificateListener implements View.OnClickListener {
    public final SwitchObserver owner;

    public DownloadCertificateListener(SwitchObserver owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        TaskRecordDetailActivity.downloadReceipt((TaskRecordDetailActivity) owner.target);
    }
}
