/*
 * Builds the parameters for a quick sale submission. It reuses the sale upload parameter layout,
 * passes empty strings for all three text arguments, and sets the reward task action to the fast
 * submit action.
 */
package com.selberix.asdsellerapk.quick_sale_upload;

import com.selberix.asdsellerapk.network.HtmlFormUploadSerialImageResponse;
import com.selberix.asdsellerapk.sale_upload.SalesUploadReq$BoxAndPhone;
import com.selberix.asdsellerapk.sale_upload.SalesUploadReq;
import com.selberix.asdsellerapk.sale_upload.SalesUploadReq;

import java.util.List;

public class DalteLioUploadReq$Param extends SalesUploadReq.Param {

    public DalteLioUploadReq$Param(long detail_id, int activity_Type, int system_type, HtmlFormUploadSerialImageResponse.OCR ocr, List<SalesUploadReq.ImgParam> images,
                             SalesUploadReq$BoxAndPhone box, SalesUploadReq$BoxAndPhone phone) {
        super(detail_id, activity_Type, system_type, "", images,"", "", box, phone);
        // This runs after super, so it replaces any action value the parent constructor set.
        RewardTaskAction = "submit_task_fast";
    }

}
