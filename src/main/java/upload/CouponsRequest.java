package upload;

import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.user.reg.CheckPhoneReq;
import com.selberix.asdsellerapk.sale_upload.QueryProductByImeiReq;
import com.selberix.asdsellerapk.sale_upload.QueryProductByImeiRes;

import app.task.BaseRequest;

import java.io.Serializable;

// Web service request: endpoint URL, method name, parameter object and the parameter/response types
public final class CouponsRequest extends BaseRequest {

    public CouponsRequest(String webServiceUrl, String methodName, Serializable param,
                          Class paramType, Class responseType) {
        super(webServiceUrl, methodName, param, paramType, responseType);
    }

    /**
     * Queries IMEI info for a task through the "CouponsMain" method.
     */
    public CouponsRequest(long taskId, String imei) {
        // Both IMEI lookups and share requests use the same service URL and the "CouponsMain"
        // method, and only the parameter type tells them apart.
        this("https://api.example/RewardTaskService.asmx", "CouponsMain",
                new QueryProductByImeiReq.Param(taskId, imei),
                QueryProductByImeiReq.Param.class, QueryProductByImeiRes.class);
    }

    /**
     * Checks a mobile number through the "IsMobileExist" method.
     */
    public CouponsRequest(String mobile, boolean flag) {
        // This constructor targets a separate login service; its response is parsed as the plain
        // BaseResponse, with no typed payload.
        this("https://api.example/LoginService.asmx", "IsMobileExist",
                new CheckPhoneReq.Param(mobile, flag),
                CheckPhoneReq.Param.class, BaseResponse.class);
    }
}
