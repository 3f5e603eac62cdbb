package upload;


import androidx.recyclerview.widget.DiffUtil;
import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.main.main.ListDiffCallback;
import com.selberix.asdsellerapk.sale_upload.SalesUploadActivity;

import app.places.PlaceAdapter;
import util.StringUtils;

import java.util.List;

// Mode 0: applies a new image list to the adapter; other modes: sets the confirm button text
public final class SalesUploadCallback implements Observer {
    public final int mode;
    public final SalesUploadActivity activity;

    public SalesUploadCallback(SalesUploadActivity salesUploadActivity, int mode) {
        this.mode = mode;
        this.activity = salesUploadActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (mode) {
            case 0: {
                // Mode 0 expects obj to be a List; any other type throws ClassCastException here.
                List list = (List) obj;
                PlaceAdapter adapter = activity.getPhotoAdapter();
                List oldItems = adapter.places;
                // The new list is stored before the diff runs, so when the diff dispatches, the
                // adapter already holds the list the change events describe.
                adapter.places = list;
                // The diff compares old against new and dispatches granular changes instead of a
                // full refresh; 2 is a mode passed to ListDiffCallback.
                DiffUtil.calculateDiff(new ListDiffCallback(oldItems, list, 2)).dispatchUpdatesTo(adapter);
                return;
            }
            default: {
                String id = (String) obj;
                // A null value from the observed data falls back to the localized "confirm" text.
                activity.confirmButton.setText(StringUtils.orDefault(id, activity.getString(R.string.confirm)));
                return;
            }
        }
    }
}
