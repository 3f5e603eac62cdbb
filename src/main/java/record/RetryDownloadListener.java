package record;

import android.view.View;

import com.selberix.asdsellerapk.task.record.detail.TaskRecordDetailActivity;

import app.ui.handlers.SwitchObserver;

/** Downloads the sale record's transfer receipt again after the download failed. */
public final class RetryDownloadListener implements View.OnClickListener {
    public final SwitchObserver owner;

    public RetryDownloadListener(SwitchObserver owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        TaskRecordDetailActivity.downloadReceipt((TaskRecordDetailActivity) owner.target);
    }
}
