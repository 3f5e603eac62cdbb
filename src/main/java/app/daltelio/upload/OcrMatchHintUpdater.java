package app.daltelio.upload;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import app.share.PairCallback;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.network.HtmlFormUploadSerialImageResponse;
import com.selberix.asdsellerapk.quick_sale_upload.DalteLioUploadActivity;

/**
 * Sets the tab title to a red mismatch warning when both OCR results exist and the first is
 * invalid or differs from the second.
 */
public final class OcrMatchHintUpdater implements PairCallback {
    public final DalteLioUploadActivity activity;

    public OcrMatchHintUpdater(DalteLioUploadActivity activity) {
        this.activity = activity;
    }

    public SpannableString mismatchHint;

    @Override public final void accept(Object first, Object second) {
        HtmlFormUploadSerialImageResponse.OCR boxOcr = (HtmlFormUploadSerialImageResponse.OCR) first;
        HtmlFormUploadSerialImageResponse.OCR deviceOcr = (HtmlFormUploadSerialImageResponse.OCR) second;
        // With either result still missing, the plain title is shown rather than a warning.
        if (boxOcr != null && deviceOcr != null && (!boxOcr.isAllValid() || !boxOcr.isSame(deviceOcr))) {
            // The styled text is built once and reused on later mismatches.
            if (mismatchHint == null) {
                mismatchHint = new SpannableString("AI识别结果 *串码不匹配，请拍照重试");
                // Characters 7 to 19 are the part after the heading and its space, so only the
                // warning turns red.
                mismatchHint.setSpan(new ForegroundColorSpan(activity.getColor(R.color.red)), 7, 19,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            activity.tabTwoView.setText(mismatchHint);
        } else activity.tabTwoView.setText("AI识别结果");
    }
}
