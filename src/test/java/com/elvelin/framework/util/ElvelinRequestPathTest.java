/*
 * Registers, logs in and changes a password through the app's two request paths, with the
 * BackendServer started once for the whole class. post sends blocking calls through HttpClient2
 * and parses the reply as JSON. login sends an asynchronous call through AsyncHttpUtils and idles
 * the main looper until its callback has answered. SMS codes are read from the server's store
 * instead of being received, and "0000" in Code is the answer each test treats as success.
 */
package com.elvelin.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elvelin.framework.config.ApiConstants;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * Elvelin's request path against the backend stand-in: the register screens' blocking calls
 * (HttpClient2) and the login screen's asynchronous one (AsyncHttpUtils), with the operations and
 * services of ApiConstants.
 */
@RunWith(RobolectricTestRunner.class)
public class ElvelinRequestPathTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    private static JSONObject post(String json, String method, String url) throws Exception {
        // Blocks until the reply body comes back, then parses it as a JSON object.
        return new JSONObject(new HttpClient2().post(json, method, url));
    }

    private static JSONObject login(String mobile, String password) throws Exception {
        // A one-element array lets the anonymous listener hand the response back to this method.
        final String[] answer = new String[1];
        String json = new JSONObject().put("mobile", mobile).put("password", password).toString();
        new AsyncHttpUtils().request2(json, ApiConstants.USER_LOGIN, ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String response, Throwable throwable) {
                answer[0] = response;
            }
        });
        // Polls for at most 10 seconds, idling the main looper each round so that callbacks posted
        // to it can run; if no answer has come, answer[0] is still null and the test cannot pass.
        long end = System.currentTimeMillis() + 10000;
        while (answer[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return new JSONObject(answer[0]);
    }

    @Test
    public void registersThenLogsIn() throws Exception {
        // Each test uses its own mobile number, since the server and its store live for the whole
        // class.
        String mobile = "13900000101";
        assertEquals("0000", post(new JSONObject().put("mobile", mobile).toString(), ApiConstants.GET_CODE, ApiConstants.SELLER_SERVICE).getString("Code"));
        // The code issued by GET_CODE is read straight from the server's store.
        String code = BackendServer.store().smsCode(mobile);
        JSONObject registered = post(new JSONObject().put("mobile", mobile).put("password", "pw-hash").put("checkcode", code).toString(),
                ApiConstants.REGISTER, ApiConstants.SELLER_SERVICE);
        assertEquals("0000", registered.getString("Code"));

        JSONObject loggedIn = login(mobile, "pw-hash");
        assertEquals("0000", loggedIn.getString("Code"));
        // Login must return the same account id that the register call returned.
        assertEquals(registered.getJSONObject("Data").getLong("id"), loggedIn.getJSONObject("Data").getLong("id"));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        String mobile = "13900000102";
        post(new JSONObject().put("mobile", mobile).toString(), ApiConstants.GET_CODE, ApiConstants.SELLER_SERVICE);
        post(new JSONObject().put("mobile", mobile).put("password", "right").put("checkcode", BackendServer.store().smsCode(mobile)).toString(),
                ApiConstants.REGISTER, ApiConstants.SELLER_SERVICE);

        JSONObject answer = login(mobile, "wrong");
        // A wrong password must get a Code other than "0000".
        assertTrue(!"0000".equals(answer.getString("Code")));
    }

    @Test
    public void passwordChangesByCode() throws Exception {
        String mobile = "13900000103";
        post(new JSONObject().put("mobile", mobile).toString(), ApiConstants.GET_CODE, ApiConstants.SELLER_SERVICE);
        post(new JSONObject().put("mobile", mobile).put("password", "old").put("checkcode", BackendServer.store().smsCode(mobile)).toString(),
                ApiConstants.REGISTER, ApiConstants.SELLER_SERVICE);
        // A reset code is requested on SERVICE_URL, and the store is read again afterwards so the
        // reset is sent with the code this request produced.
        post(new JSONObject().put("mobile", mobile).put("region_type", "0").toString(), ApiConstants.SEND_CODE, ApiConstants.SERVICE_URL);
        JSONObject changed = post(new JSONObject().put("mobile", mobile).put("checkcode", BackendServer.store().smsCode(mobile))
                .put("seller_pwd", "new").toString(), ApiConstants.RESET_PASSWORD, ApiConstants.SERVICE_URL);
        assertEquals("0000", changed.getString("Code"));
        // Once the reset has succeeded, the new password logs in.
        assertEquals("0000", login(mobile, "new").getString("Code"));
    }
}
