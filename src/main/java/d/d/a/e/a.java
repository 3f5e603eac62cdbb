package d.d.a.e;

/**
 * The app's own constants for the login and seller services (service URL, SOAP operation) that the
 * account requests name.
 */
public final class a {
    public static final String b = "https://api.seller.example/LoginService.asmx";
    public static final String a = "SellerMain";
    public static final String c = "SellerLoginVHeader";
    public static final String p = "getSellerPwdCode";
    public static final String q = "checkSellerPwdCode";
    public static final String r = "https://api.seller.example/SellerService.asmx";
    public static final String v = "setSellerPwdByCode";
    public static final String w = "IsMobileExist";
    public static final String x = "getSellerAddCode";
    public static final String h = "https://api.seller.example/SellerService.asmx";
    public static final String i = "getSellerInfo";
    public static final String e = "https://api.shop.example/RewardTaskService.asmx";
    public static final String g = "CouponsMain";

    private a() {
    }
}
