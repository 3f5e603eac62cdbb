package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.json.JSONObject;
import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The account calls over HTTP in the envelope the app's SoapClient builds (JSON unescaped). */
public class BackendServerTest {

    private static JSONObject call(String service, String operation, String json) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(BackendServer.start() + "/" + service + ".asmx").openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        try (OutputStream out = http.getOutputStream()) {
            out.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                    + "<soap:Header><SecurityHeader xmlns=\"http://tempuri.org/\"><username>u</username></SecurityHeader></soap:Header>"
                    + "<soap:Body><" + operation + " xmlns=\"http://tempuri.org/\"><jsonStr>" + json + "</jsonStr></" + operation + ">"
                    + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8));
        }
        String body = new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        Matcher result = Pattern.compile("<" + operation + "Result>(.*)</" + operation + "Result>").matcher(body);
        result.find();
        return new JSONObject(result.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
    }

    @Test
    public void registeredPasswordLogsInAndAnotherIsRefused() throws Exception {
        String mobile = "13800000001";
        assertEquals("0000", call("LoginService", "getSellerAddCode", "{\"seller_id\":\"10\",\"region_type\":\"0\",\"mobile\":\"" + mobile + "\"}").getString("Code"));
        assertEquals("验证码错误", call("LoginService", "SellerRegister",
                "{\"mobile\":\"" + mobile + "\",\"password\":\"p<&1\",\"checkcode\":\"x\"}").getString("Message"));
        JSONObject registered = call("LoginService", "SellerRegister", "{\"mobile\":\"" + mobile
                + "\",\"password\":\"p<&1\",\"checkcode\":\"" + BackendServer.store().smsCode(mobile) + "\"}");
        long id = registered.getJSONObject("Data").getLong("id");

        JSONObject login = call("LoginService", "SellerLoginVHeader",
                "{\"imgcheckcode\":\"11\",\"guid\":null,\"gukey\":\"\",\"mobile\":\"" + mobile + "\",\"password\":\"p<&1\"}");
        assertEquals("0000", login.getString("Code"));
        assertEquals(id, login.getJSONObject("Data").getLong("id"));
        JSONObject wrong = call("LoginService", "SellerLoginVHeader", "{\"mobile\":\"" + mobile + "\",\"password\":\"other\"}");
        assertEquals("密码错误", wrong.getString("Message"));

        JSONObject info = call("LoginService", "SellerMain", "{\"seller_id\":\"" + id + "\",\"sellerAction\":\"seller_basic_info\"}");
        assertEquals(mobile, info.getJSONObject("Data").getString("mobile"));
        assertNotEquals("0000", call("LoginService", "SellerMain", "{\"seller_id\":\"10\",\"sellerAction\":\"seller_basic_info\"}").getString("Code"));
        assertEquals("不支持的操作: sellerAction=no_such_action",
                call("LoginService", "SellerMain", "{\"sellerAction\":\"no_such_action\"}").getString("Message"));
    }
}
