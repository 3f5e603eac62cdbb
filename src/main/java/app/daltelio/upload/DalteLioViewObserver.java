package app.daltelio.upload;

import android.view.View;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.quick_sale_upload.DalteLioUploadActivity;

import com.selberix.asdsellerapk.common.Image;

/**
 * Observer whose behaviour is picked by kind: 0 sets the second image, 1 and 2 show upload state
 * for the two slots, 3 and 4 expand or collapse the two tabs, and any other value sets the first
 * image.
 */
public final class DalteLioViewObserver implements Observer {
    public final DalteLioUploadActivity activity;

    public DalteLioViewObserver(DalteLioUploadActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    public final int kind;

    @Override public final void onChanged(Object arg) {
        switch (kind) {
            case 0: {
                Image image = (Image) arg;
                activity.imageTwo.setImageURI(image.uri);
            }
            break;
            case 1: {
                String text = (String) arg;
                // "处理中" and "上传中" both count as in progress; any other text, null included, shows
                // the result layout instead.
                boolean uploading ="处理中".equals(text) || "上传中".equals(text);
                activity.imageOneOverlay.setVisibility(uploading ? View.VISIBLE : View.GONE);
                activity.progressOne.setVisibility(uploading ? View.VISIBLE : View.GONE);
                activity.resultLayoutOne.setVisibility(uploading ? View.GONE : View.VISIBLE);
                // The status text is shown above the retake prompt only once work has stopped.
                if (!uploading) activity.textOne.setText(text + "\n" + "点击拍照");
            }
            break;
            case 2: {
                String text = (String) arg;
                // Same in-progress rule as case 1, applied to the second slot's views.
                boolean uploading ="处理中".equals(text) || "上传中".equals(text);
                activity.imageTwoOverlay.setVisibility(uploading ? View.VISIBLE : View.GONE);
                activity.progressTwo.setVisibility(uploading ? View.VISIBLE : View.GONE);
                activity.resultLayoutTwo.setVisibility(uploading ? View.GONE : View.VISIBLE);
                if (!uploading) activity.textTwo.setText(text + "\n" + "点击拍照");
            }
            break;
            case 3: {
                // Unboxing a null Boolean here would throw, so the flag must always hold a value.
                Boolean yes = (Boolean) arg;
                activity.tabOneView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                        yes ? R.drawable.tankai1 : R.drawable.tankai,  0);
                activity.tabOneLayout.setVisibility(yes ? View.VISIBLE : View.GONE);
            }
            break;
            case 4: {
                Boolean yes = (Boolean) arg;
                activity.tabTwoView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                        yes ? R.drawable.tankai1 : R.drawable.tankai,  0);
                activity.contentLayout.setVisibility(yes ? View.VISIBLE : View.GONE);
            }
            break;
            default: {
                Image image = (Image) arg;
                activity.imageOne.setImageURI(image.uri);
            }
        }
    }
}
