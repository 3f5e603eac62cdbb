package com.elvelin.framework.util;

import android.content.SharedPreferences;
import android.util.Xml;

import com.selberix.asdsellerapk.security.SecurityUtil;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * The SOAP envelope of elvelin's requests and the reading of their answers. The header carries the
 * signed-in account (as NetworkUtil.saveUserInfo keeps it) and the signature of the JSON with its
 * timestamp, and of the key where one is given; the body is the operation element holding the
 * JSON. The answer is the text of the operation's Result element.
 */
public class SignatureUtils {

    public static String buildRequestBody(String params, String method, String key) {
        SharedPreferences prefs = PrefsManager.getInstance().getPreferences();
        long timestamp = System.currentTimeMillis();
        String signed = params + timestamp + (key == null ? "" : key);
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Header>"
                + "<SecurityHeader xmlns=\"http://tempuri.org/\">"
                + "<username>" + prefs.getString("euserName", "") + "</username>"
                + "<Pwd>" + prefs.getString("epwd", "") + "</Pwd>"
                + "<key>versionCode=" + AppInstallChecker.getVersionCode() + ";clienttype=android</key>"
                + "<usertype>" + prefs.getString("usertype", "0") + "</usertype>"
                + "<Timestamp>" + timestamp + "</Timestamp>"
                + "<Sign>" + SecurityUtil.sign(signed, false) + "</Sign>"
                + "</SecurityHeader>"
                + "</soap:Header>"
                + "<soap:Body>"
                + "<" + method + " xmlns=\"http://tempuri.org/\">"
                + "<jsonStr>" + params + "</jsonStr>"
                + "</" + method + ">"
                + "</soap:Body>"
                + "</soap:Envelope>";
    }

    /**
     * The text of the first {@code <methodResult>} element of the answer, or null when it has
     * none.
     */
    public static String parseResponse(String body, String method) throws Exception {
        if (body == null) {
            return null;
        }
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new StringReader(body));
        String result = method + "Result";
        for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            if (type == XmlPullParser.START_TAG && result.equals(parser.getName())) {
                return parser.nextText();
            }
        }
        return null;
    }
}
