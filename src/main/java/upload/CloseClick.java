package upload;

import android.view.View;

import com.selberix.asdsellerapk.sale_upload.ShareOrderActivity;

// Click listener: finishes the ShareOrderActivity
public final class CloseClick implements View.OnClickListener {
    public final ShareOrderActivity activity;

    public CloseClick(ShareOrderActivity shareOrderActivity) {
        this.activity = shareOrderActivity;
    }

    @Override
    public void onClick(View v) {
        // This only finishes the activity; no result is set.
        this.activity.finish();
    }
}
