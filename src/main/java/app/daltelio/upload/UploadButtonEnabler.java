package app.daltelio.upload;

import app.share.TripleCallback;

import com.selberix.asdsellerapk.network.HtmlFormUploadSerialImageResponse;
import com.selberix.asdsellerapk.quick_sale_upload.DalteLioUploadActivity;

/**
 * Activates the confirm button only when both OCR results exist, the first is fully valid, both
 * match and no submit is running.
 */
public final class UploadButtonEnabler implements TripleCallback {
    public final DalteLioUploadActivity activity;

    public UploadButtonEnabler(DalteLioUploadActivity activity) {
        this.activity = activity;
    }

    @Override public final void accept(Object first, Object second, Object third) {
        HtmlFormUploadSerialImageResponse.OCR ocr1 = (HtmlFormUploadSerialImageResponse.OCR) first;
        HtmlFormUploadSerialImageResponse.OCR ocr2 = (HtmlFormUploadSerialImageResponse.OCR) second;
        Boolean submitting = (Boolean) third;
        activity.confirmButton.setActivated(ocr1 != null && ocr2 != null && ocr1.isAllValid()
                && ocr1.isSame(ocr2) && !Boolean.TRUE.equals(submitting));
    }
}
