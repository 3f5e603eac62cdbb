package request;

import app.task.BaseRequest;

import com.selberix.asdsellerapk.message.detail.MessageSetReadReq;
import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.network.IntResponse;
import com.selberix.asdsellerapk.network.StringResponse;
import com.selberix.asdsellerapk.personal.auth.UnSubmitAuthReq;
import com.selberix.asdsellerapk.personal.auth.UserAuthInfoReq;
import com.selberix.asdsellerapk.personal.auth.UserAuthResponse;
import com.selberix.asdsellerapk.sale_upload.SalesUploadReq;
import com.selberix.asdsellerapk.task.old_version.GerTaskDetailInfoReq;
import com.selberix.asdsellerapk.task.old_version.SellerTaskDetailResponse;
import com.selberix.asdsellerapk.v3.record.detail.RecordDetailReq$Param;
import com.selberix.asdsellerapk.v3.record.detail.RecordDetailRes;

import java.io.Serializable;
import java.util.List;

/**
 * Each constructor fixes the endpoint, action name, parameter object, parameter class and response
 * class as one set; BaseRequest receives all five together.
 */
public final class RewardTaskRequest extends BaseRequest {


    /**
     * Fetches a record detail by id from the reward task service.
     */
    public RewardTaskRequest(long detailId) {
        super(
                "https://api.seller.example/RewardTaskService.asmx",
                "CouponsMain",
                new RecordDetailReq$Param(detailId),
                RecordDetailReq$Param.class,
                RecordDetailRes.class);
    }

    /**
     * Asks the authentication service for the current user's auth info with a parameter built from
     * no arguments.
     */
    public RewardTaskRequest() {
        super(
                "https://api.seller.example/RewardTaskAuthenticationService.asmx",
                "CouponsMain",
                new UserAuthInfoReq.Param(),
                UserAuthInfoReq.Param.class,
                UserAuthResponse.class);
    }

    /**
     * Sends SubmitId and Isphoto to the authentication service, and the reply is read as a
     * StringResponse.
     */
    public RewardTaskRequest(long submitId, int isPhoto) {
        super(
                "https://api.seller.example/RewardTaskAuthenticationService.asmx",
                "CouponsMain",
                new UnSubmitAuthReq.Param(submitId,isPhoto),
                UnSubmitAuthReq.Param.class,
                StringResponse.class);
    }

    // actionId 10 requests the task detail info, any other value marks a message as read
    public RewardTaskRequest(String id, int actionId) {
        // Every argument switches on actionId == 10, so URL, action, parameter, parameter type and
        // response type always change together; any other value, including 0 or a negative one,
        // takes the message-read branch.
        super(actionId == 10 ? "https://api.seller.example/RewardTaskService.asmx" : "https://api.seller.example/DxmStoreService.asmx"
                , actionId == 10 ? "CouponsMain" : "StoreMain"
                , actionId == 10 ? new GerTaskDetailInfoReq.Param(id) : new MessageSetReadReq.Param(id)
                , actionId == 10 ? GerTaskDetailInfoReq.Param.class : MessageSetReadReq.Param.class
                , actionId == 10 ? SellerTaskDetailResponse.class : BaseResponse.class);
    }

    /**
     * Uploads a sales report; the last two SalesUploadReq.Param arguments are always passed as
     * null here, and the reply is read as an IntResponse.
     */
    public RewardTaskRequest(long detailId, int reportSalesType, int saleNums
            , String reportSalesPics, List<String> fileNames,String reportImageResult,String reportText) {

        super("https://api.seller.example/RewardTaskService.asmx", "CouponsMain"
                , new SalesUploadReq.Param(detailId, reportSalesType, saleNums, reportSalesPics, fileNames, reportImageResult, reportText, null, null)
                , SalesUploadReq.Param.class
                , IntResponse.class);

    }

    /**
     * Passes all five values straight through, so the caller must keep paramType matching param
     * and responseType matching the expected reply.
     */
    public RewardTaskRequest(String actionUrl, String action, Serializable param, Class paramType, Class responseType) {
        super(actionUrl, action, param, paramType, responseType);
    }
}
