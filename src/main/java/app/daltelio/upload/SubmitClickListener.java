package app.daltelio.upload;

import android.view.View;

import com.selberix.asdsellerapk.network.HtmlFormUploadSerialImageResponse;
import com.selberix.asdsellerapk.network.IntResponse;
import com.selberix.asdsellerapk.quick_sale_upload.DalteLioUploadActivity;
import com.selberix.asdsellerapk.quick_sale_upload.DalteLioUploadReq$Param;
import com.selberix.asdsellerapk.sale_upload.SalesUploadReq$BoxAndPhone;
import com.selberix.asdsellerapk.sale_upload.SalesUploadReq;
import com.selberix.asdsellerapk.task.detail.TaskDetailRes;

import java.util.ArrayList;

import app.compat2.CompatHelper;
import com.selberix.asdsellerapk.common.Image;
import network.NetworkClient;
import util.StringUtils;

/**
 * Validates both serial photos and their OCR match, then sends the quick-sale upload.
 */
public final class SubmitClickListener implements View.OnClickListener {
    public final DalteLioUploadActivity activity;

    public SubmitClickListener(DalteLioUploadActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        DalteLioViewModel viewModel = activity.viewModel;
        // Ignores taps while a submit is in flight so only one request runs at a time.
        if (Boolean.TRUE.equals(viewModel.uploading.getValue())) return;

        String boxStatus = (String) viewModel.boxSerialStatus.getValue();
        // Null status means no box photo was ever taken; any other non-success status is shown
        // after the photo label.
        if (boxStatus == null) {
            CompatHelper.showToastText("未上传机盒串码照");
            return;
        }
        else if (!"识别成功".equals(boxStatus)) {
            CompatHelper.showToastText("机盒串码照" + boxStatus);
            return;
        }
        String deviceStatus = (String) viewModel.deviceSerialStatus.getValue();
        if (deviceStatus == null) {
            CompatHelper.showToastText("未上传设备串码照");
            return;
        }
        else if (!"识别成功".equals(deviceStatus)) {
            CompatHelper.showToastText("设备串码照" + deviceStatus);
            return;
        }
        // Reached only when both statuses read "识别成功", which the result observer sets together
        // with the image data.
        Image boxImage = (Image) viewModel.boxImageLiveData.getValue();
        Image deviceImage = (Image) viewModel.deviceImageLiveData.getValue();
        HtmlFormUploadSerialImageResponse.Data serialData1 = (HtmlFormUploadSerialImageResponse.Data) boxImage.data;
        HtmlFormUploadSerialImageResponse.Data serialData2 = (HtmlFormUploadSerialImageResponse.Data) deviceImage.data;
        // The box and device serials must agree before anything is sent.
        if (!serialData1.ocr_result.isSame(serialData2.ocr_result)) {
            CompatHelper.showToastText("串码不匹配，请拍照重试");
            return;
        }
        // Exactly two images: box first, then device.
        ArrayList<SalesUploadReq.ImgParam> imgArray = new ArrayList<>(2);
        String path = serialData1.allpath;
        String name = "";
        // The file name is the text after the last slash; a path with no slash keeps the previous
        // name.
        if (StringUtils.isNotEmpty(path)) {
            int i = path.lastIndexOf("/");
            if (i >= 0) name = path.substring(i + 1);
        }
        imgArray.add(new SalesUploadReq.ImgParam(name, path));
        path = serialData2.allpath;
        // the box photo's name is kept when the device path yields none
        if (StringUtils.isNotEmpty(path)) {
            int i = path.lastIndexOf("/");
            if (i >= 0) name = path.substring(i + 1);
        }
        imgArray.add(new SalesUploadReq.ImgParam(name, path));
        // Set before the request so repeat taps return early; the result observer clears it.
        viewModel.uploading.setValue(true);
        SalesUploadReq$BoxAndPhone dev1, dev2;
        dev1 = new SalesUploadReq$BoxAndPhone();
        HtmlFormUploadSerialImageResponse.OCR ocr = serialData1.ocr_result;
        dev1.imei1 = ocr.IMEI1;
        dev1.imei2 = ocr.IMEI2;
        dev1.meid = ocr.MEID;
        dev1.sn = ocr.SN;
        dev2 = new SalesUploadReq$BoxAndPhone();
        ocr = serialData2.ocr_result;
        dev2.imei1 = ocr.IMEI1;
        dev2.imei2 = ocr.IMEI2;
        dev2.meid = ocr.MEID;
        dev2.sn = ocr.SN;
        TaskDetailRes.Data taskData = viewModel.taskData;
        DalteLioUploadReq$Param param = new DalteLioUploadReq$Param(taskData.id, taskData.activity_type,
                taskData.type == 4 ? 1 : 0, serialData1.ocr_result, imgArray, dev1, dev2);
        final UploadRequest req = new UploadRequest("https://api.example/RewardTaskService.asmx",
                "CouponsMain", param, DalteLioUploadReq$Param.class, IntResponse.class);
        // The result is observed on the view model's lifecycle owner.
        NetworkClient.execute(req, true)
                .bindSource(viewModel.mediator, new UploadResultObserver(viewModel));
    }
}
