package app.shared.core.config;

/**
 * The SOAP services of the seller backend (service URL, operation) as the *Req classes name them;
 * the app's requests pass each URL through Backend.url.
 */
public final class ApiConfig {
    public static final String authService = "https://api.seller.example/RewardTaskAuthenticationService.asmx";
    public static final String phoneService = "https://api.example/LoginService.asmx";
    public static final String saleService = "https://api.seller.example/RewardTaskService.asmx";
    public static final String storeService = "https://api.seller.example/StoreService.asmx";
    public static final String uploadService = "https://api.store.example/UploadService.asmx";
    public static final String rewardTaskApi = "CouponsMain";
    public static final String checkPhoneApi = "getSellerChgMbCode";
    public static final String sellerApi = "SellerMain";
    public static final String modifyPhoneApi = "setSellerPwdByCode";
    public static final String storeApi = "StoreMain";
    public static final String uploadApi = "UploadSellerFile";
    public static final String storeServer = storeService;
    public static final String taskServer = saleService;
    public static final String taskApi = rewardTaskApi;
    public static final String STORE_SERVER = storeService;
    public static final String STORE_API = storeApi;
    public static final String REWARD_TASK_SERVER = saleService;
    public static final String REWARD_TASK_API = rewardTaskApi;
    public static final String WINDOW_SERVER = "https://api.shop.example/PopUpWindowService.asmx";
    public static final String WINDOW_API = "GetWindowList";

    private ApiConfig() {
    }
}
