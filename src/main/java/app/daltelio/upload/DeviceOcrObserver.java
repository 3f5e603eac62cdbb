package app.daltelio.upload;

import android.view.View;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.network.HtmlFormUploadSerialImageResponse;
import com.selberix.asdsellerapk.quick_sale_upload.DalteLioUploadActivity;

/**
 * Fills the second info group from the device OCR result, hiding it while there is no result.
 */
public final class DeviceOcrObserver implements Observer {
    public final DalteLioUploadActivity activity;

    public DeviceOcrObserver(DalteLioUploadActivity activity) {
        this.activity = activity;
    }

    @Override public final void onChanged(Object arg) {
        HtmlFormUploadSerialImageResponse.OCR ocr = (HtmlFormUploadSerialImageResponse.OCR) arg;
        activity.groupTwo.setVisibility(ocr == null ? View.GONE : View.VISIBLE);
        if (ocr != null) {
            // Same field mapping as the box group, shifted to labels 5 to 8.
            activity.infoLabel6.setText(ocr.IMEI1);
            activity.infoLabel7.setText(ocr.IMEI2);
            activity.infoLabel5.setText(ocr.MEID);
            activity.infoLabel8.setText(ocr.SN);
        }
    }
}
