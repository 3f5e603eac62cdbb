/*
 * Holds service endpoint URLs and the operation names sent to them, as static final Strings that
 * the request classes read; the class holds no state.
 */
package d.d.a.e;

/**
 * The app's own constants for the login and seller services (service URL, SOAP operation) that the
 * account requests name.
 */
public final class SellerServiceConstants {
    public static final String LOGIN_SERVICE_URL = "https://api.seller.example/LoginService.asmx";
    public static final String METHOD_SELLER_MAIN = "SellerMain";
    public static final String METHOD_SELLER_LOGIN = "SellerLoginVHeader";
    public static final String METHOD_GET_SELLER_PWD_CODE = "getSellerPwdCode";
    public static final String METHOD_CHECK_SELLER_PWD_CODE = "checkSellerPwdCode";
    /**
     * SELLER_PWD_SERVICE_URL and SELLER_INFO_SERVICE_URL hold the same string, so changing only
     * one splits the password and info calls across endpoints.
     */
    public static final String SELLER_PWD_SERVICE_URL = "https://api.seller.example/SellerService.asmx";
    public static final String METHOD_SET_SELLER_PWD_BY_CODE = "setSellerPwdByCode";
    public static final String METHOD_IS_MOBILE_EXIST = "IsMobileExist";
    public static final String METHOD_GET_SELLER_ADD_CODE = "getSellerAddCode";
    public static final String SELLER_INFO_SERVICE_URL = "https://api.seller.example/SellerService.asmx";
    public static final String METHOD_GET_SELLER_INFO = "getSellerInfo";
    public static final String REWARD_TASK_SERVICE_URL = "https://api.shop.example/RewardTaskService.asmx";
    public static final String METHOD_COUPONS_MAIN = "CouponsMain";

    /**
     * The private constructor keeps the class from being instantiated; only its constants are
     * used.
     */
    private SellerServiceConstants() {
    }
}
