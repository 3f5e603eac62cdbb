package com.selberix.asdsellerapk.task.record.detail;

import android.view.View;

import androidx.appcompat.app.AlertDialog;


/**
 * Opens a dialog with the reject reason of the record it was built for.
 */
public final class ReviewReasonClickListener implements View.OnClickListener {

    public final TaskRecordDetailObserver observer;
    public final TaskRecordDetailRes.Data data;

    public ReviewReasonClickListener(TaskRecordDetailObserver observer, TaskRecordDetailRes.Data data) {
        this.observer = observer;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        TaskRecordDetailActivity activity = observer.activity;
        String reviewContent = data.review_content;
        // Show the review reason in a dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("查看原因");
        builder.setMessage(reviewContent);
        // Passing null here gives the dialog a button that does nothing but close it.
        builder.setPositiveButton(android.R.string.ok, null);
        builder.show();
    }
}
