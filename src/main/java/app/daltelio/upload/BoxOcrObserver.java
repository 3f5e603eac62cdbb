package app.daltelio.upload;

import android.view.View;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.network.HtmlFormUploadSerialImageResponse;
import com.selberix.asdsellerapk.quick_sale_upload.DalteLioUploadActivity;

/**
 * Fills the first info group from the box OCR result, hiding the group while there is no result.
 */
public final class BoxOcrObserver implements Observer {
    public final DalteLioUploadActivity activity;

    public BoxOcrObserver(DalteLioUploadActivity activity) {
        this.activity = activity;
    }

    @Override public final void onChanged(Object arg) {
        HtmlFormUploadSerialImageResponse.OCR ocr = (HtmlFormUploadSerialImageResponse.OCR) arg;
        activity.groupOne.setVisibility(ocr == null ? View.GONE : View.VISIBLE);
        if (ocr != null) {
            // The labels are not in field order: MEID goes to label 1, IMEI1 and IMEI2 to labels 2
            // and 3, SN to label 4.
            activity.infoLabel2.setText(ocr.IMEI1);
            activity.infoLabel3.setText(ocr.IMEI2);
            activity.infoLabel1.setText(ocr.MEID);
            activity.infoLabel4.setText(ocr.SN);
        }
    }
}
