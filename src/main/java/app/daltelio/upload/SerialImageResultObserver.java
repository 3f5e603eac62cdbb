package app.daltelio.upload;

import androidx.lifecycle.Observer;

import app.compat.PathDataParser;
import app.compat2.CompatHelper;
import app.task.TaggedObserver;

import app.collections.CollectionUtils;

import com.selberix.asdsellerapk.network.HtmlFormUploadSerialImageResponse;

/**
 * Handles the server's recognition reply for one photo and updates that photo's status, data and
 * OCR.
 */
public final class SerialImageResultObserver implements Observer {
    public final TaggedObserver presenter;
    public final String imagePath;

    public SerialImageResultObserver(TaggedObserver presenter, String imagePath) {
        this.presenter = presenter;
        this.imagePath = imagePath;
    }

    @Override public final void onChanged(Object arg) {
        HtmlFormUploadSerialImageResponse response = (HtmlFormUploadSerialImageResponse) arg;
        SerialRecognitionObserver slotObserver = (SerialRecognitionObserver) presenter.owner;
        // The local image is released before the reply is checked, so it is freed on failure too.
        PathDataParser.release(imagePath);
        if (response != null && response.isSuccess() && !CollectionUtils.isEmpty(response.Data)) {
            // Only the first entry of the reply is used.
            HtmlFormUploadSerialImageResponse.Data serialData = response.Data.get(0).Result;
            HtmlFormUploadSerialImageResponse.OCR ocr = serialData.ocr_result;
            // No OCR gives "识别失败", a fully valid OCR "识别成功", otherwise "识别异常".
            slotObserver.statusLiveData.setValue(ocr == null ? "识别失败" : (ocr.isAllValid() ? "识别成功" : "识别异常"));
            slotObserver.resultHolder.data = serialData;
            slotObserver.ocrLiveData.setValue(ocr);
        } else {
            // The server message is shown only when a reply arrived but reports failure; a null
            // reply just marks "上传失败".
            if (response != null
                    && !response.isSuccess()) CompatHelper.showToastText(response.Message);
            slotObserver.statusLiveData.setValue("上传失败");
        }
    }
}
