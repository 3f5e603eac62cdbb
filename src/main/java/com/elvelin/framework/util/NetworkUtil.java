/*
 * Static helpers for the old code base, most of them aliases that forward to a few real
 * implementations. Methods that touch the system read services and settings through the
 * application context from MaisidiApplication, not a caller's activity. Network checks ask
 * ConnectivityManager about the active network, and device ids fall back to the Android id when
 * the phone service refuses. Number text is rounded through BigDecimal and dates go through
 * DateUtils. The login is written to PrefsManager's shared preferences. Bitmaps are drawn from
 * views on white, can be merged and saved to the pictures folder, and are then announced to the
 * media scanner.
 */
package com.elvelin.framework.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.zxing.WriterException;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * The old code base's grab bag: network state, screen metrics, device ids, number and date text,
 * input checks, the saved login, bitmaps of views and QR codes.
 */
public class NetworkUtil {

    private static final String TAG = "NetworkUtil";

    /**
     * Eleven digits that start with 1 and then 3 to 9: 13812345678 matches and 12812345678 does
     * not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Any single one of these ASCII or full-width punctuation marks is enough, because
     * containsSpecialChar uses find, not matches.
     */
    private static final Pattern SPECIAL = Pattern.compile(
            "[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?\\\\！￥…（）—【】‘；：”“’。，、？\"]");

    /**
     * One or more ASCII letters or digits; the plus makes an empty string fail.
     */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]+$");

    /**
     * 15 to 19 digits and nothing else, so the spaces added by addBankCardFormat must be removed
     * before the check.
     */
    private static final Pattern BANK_CARD = Pattern.compile("^\\d{15,19}$");

    /**
     * Methods without a context parameter use this application context, so they can run outside
     * any activity.
     */
    private static Context context() {
        return MaisidiApplication.getContext();
    }

    // ---- network state ----

    private static NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager gives null, which every caller below treats as no network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    private static boolean isConnectedType(int type) {
        NetworkInfo info = activeNetwork();
        // Needs both a connected state and the exact type, so a network that is still connecting
        // counts as false.
        return info != null && info.isConnected() && info.getType() == type;
    }

    /**
     * Any connected type counts here, Wi-Fi or mobile alike.
     */
    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }

    public static boolean hasInternet() {
        return isNetworkAvailable();
    }

    /**
     * True only on a connected mobile network; with Wi-Fi active this returns false.
     */
    public static boolean isInternetOk() {
        return isMobileConnected();
    }

    /**
     * True only when the active network is a connected Wi-Fi.
     */
    public static boolean isLocalNetworkOk() {
        return isWifiConnected();
    }

    /** Checks the network and, with none, says so in a toast. */
    public static boolean checkNetwork() {
        // The result is returned after the toast, so a caller can warn and stop in one call.
        boolean available = isNetworkAvailable();
        if (!available) {
            ToastUtils.show("亲，没网络哦");
        }
        return available;
    }

    /**
     * The activity is not used; the toast goes through ToastUtils.
     */
    public static boolean checkNetwork(Activity activity) {
        return checkNetwork();
    }

    public static boolean isWifiConnected() {
        return isConnectedType(ConnectivityManager.TYPE_WIFI);
    }

    public static boolean isWifi() {
        return isWifiConnected();
    }

    public static boolean isWifiAvailable() {
        return isWifiConnected();
    }

    public static boolean hasWifi() {
        return isWifiConnected();
    }

    public static boolean hasWifiNetwork() {
        return isWifiConnected();
    }

    public static boolean isMobileConnected() {
        return isConnectedType(ConnectivityManager.TYPE_MOBILE);
    }

    public static boolean isMobile() {
        return isMobileConnected();
    }

    public static boolean isMobileAvailable() {
        return isMobileConnected();
    }

    public static boolean hasMobileNetwork() {
        return isMobileConnected();
    }

    public static boolean hasApnNetwork() {
        return isMobileConnected();
    }

    public static boolean isGprsConnected() {
        return isMobileConnected();
    }

    public static boolean isGPRS() {
        return isMobileConnected();
    }

    /**
     * Only the network type is compared, so any mobile technology counts here.
     */
    public static boolean is2GConnected() {
        return isMobileConnected();
    }

    public static boolean isWap() {
        return isMobileConnected();
    }

    /** The alert is due when the network has gone. */
    public static boolean isConnectivityAlertNeeded() {
        return !isNetworkAvailable();
    }

    /** The ConnectivityManager type of the active network, -1 with none. */
    public static int getNetworkType() {
        NetworkInfo info = activeNetwork();
        // -1 lies outside the ConnectivityManager type constants, which start at 0 with
        // TYPE_MOBILE.
        return info == null ? -1 : info.getType();
    }

    public static boolean isWifiEnabled() {
        WifiManager manager = (WifiManager) context().getSystemService(Context.WIFI_SERVICE);
        return manager != null && manager.isWifiEnabled();
    }

    public static boolean isLocationEnabled() {
        LocationManager manager = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isLocationEnabled();
    }

    public static boolean isDataRoamingEnabled() {
        // A missing setting reads as 0; only the value 1 counts as roaming on.
        return Settings.Global.getInt(context().getContentResolver(), Settings.Global.DATA_ROAMING, 0) == 1;
    }

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    // ---- device ----

    public static String getAndroidId() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Null becomes "", so getUuid and getGukey get a non-null string.
        return id == null ? "" : id;
    }

    /** The device key sent with a login: the Android id. */
    public static String getGukey() {
        return getAndroidId();
    }

    /** The phone's device id where the app may read it, else the Android id. */
    public static String getDeviceId() {
        try {
            TelephonyManager manager = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            // Without the phone-state permission, getImei throws SecurityException, a
            // RuntimeException, which the catch below turns into the fallback.
            String id = manager == null ? null : manager.getImei();
            // An empty id also falls through to the Android id.
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        } catch (RuntimeException e) {
            // no READ_PHONE_STATE: fall back below
        }
        return getAndroidId();
    }

    public static String getImei() {
        return getDeviceId();
    }

    public static String getSimSerialNumber() {
        try {
            TelephonyManager manager = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            String serial = manager == null ? null : manager.getSimSerialNumber();
            // A null serial and a refused read both give "".
            return serial == null ? "" : serial;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getProvidersName() {
        TelephonyManager manager = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        // The name of the registered network operator; "" when the manager or the name is missing.
        String name = manager == null ? null : manager.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public static String getServiceProviderName() {
        return getProvidersName();
    }

    public static String getMacAddress() {
        WifiManager manager = (WifiManager) context().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        // A missing manager, connection info or address each gives "".
        String mac = info == null ? null : info.getMacAddress();
        return mac == null ? "" : mac;
    }

    /** The first IPv4 address of the device that is not a loopback one; "" with none. */
    public static String getIpAddress() {
        try {
            // Interfaces and their addresses are scanned in the order the system lists them, so
            // the first match wins; IPv6 addresses are skipped.
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            LogUtil.e(TAG, "getIpAddress", e);
        }
        return "";
    }

    /** A stable id of this installation, made from the Android id. */
    public static String getUuid() {
        // nameUUIDFromBytes derives a name-based UUID from the bytes, so the same Android id gives
        // the same text on every call.
        return UUID.nameUUIDFromBytes(getAndroidId().getBytes(StandardCharsets.UTF_8)).toString();
    }

    public static String getCurrentProcessName(Context context) {
        // From API 28 on, Application supplies the name directly; earlier versions search the
        // running processes for this pid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        // "" when no running process matches this pid.
        return "";
    }

    // ---- screen ----

    private static DisplayMetrics metrics() {
        return context().getResources().getDisplayMetrics();
    }

    /** {width, height} of the screen in pixels. */
    public static int[] getScreenSize() {
        DisplayMetrics metrics = metrics();
        // DisplayMetrics is read anew on each call, so the values follow the current
        // configuration, for example width and height after a rotation.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static float getDensity() {
        return metrics().density;
    }

    public static float getScreenDensity() {
        return getDensity();
    }

    public static float getScale() {
        return getDensity();
    }

    public static float getScaleFactor() {
        return getDensity();
    }

    public static float getScreenScale() {
        return getDensity();
    }

    /** Pixels of one dp: sizes given in dp are multiplied by it. */
    public static float getScreenWidth() {
        return getDensity();
    }

    public static float getDividerSize() {
        return getDensity();
    }

    public static float getFontScale() {
        // scaledDensity is density times the user's font-size setting, the factor for sp sizes.
        return metrics().scaledDensity;
    }

    public static int getDensityDpi() {
        return metrics().densityDpi;
    }

    public static int getScreenRatio() {
        return getDensityDpi();
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before truncation rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5, that is 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, int dp) {
        return dpToPx(context, dp);
    }

    // ---- keyboard, clipboard, web views ----

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view, the decor view's window token still lets the keyboard be hidden.
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    public static void hideSoftKeyboard(Activity activity) {
        hideKeyboard(activity);
    }

    public static void showSoftInput(Context context, View view) {
        // Focus comes first, because the input method shows only for the focused view.
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void copyText(String text) {
        ClipboardManager manager = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            // "text" is only the clip's label; what gets pasted is the text itself.
            manager.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    public static void loadUrl(WebView webView, String url) {
        // A null view or an empty address is ignored, not loaded.
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public static void loadWebView(WebView webView, String url) {
        loadUrl(webView, url);
    }

    /** Shows an HTML fragment, its images fitted to the width. */
    public static void loadContent(WebView webView, String html) {
        // The viewport meta sizes the page to the device width and the style keeps wide images
        // inside it; a null fragment gives an empty body.
        String page = "<html><head><meta name=\"viewport\" content=\"width=device-width\"/>"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>"
                + (html == null ? "" : html) + "</body></html>";
        // With a null base URL, relative paths in the fragment do not resolve; only absolute image
        // addresses load.
        webView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }

    /** Shows one image at the full width of the web view. */
    public static void loadWebImage(WebView webView, String imageUrl) {
        // Goes through loadContent, so the image also gets the viewport and image-width rules.
        loadContent(webView, "<img src=\"" + imageUrl + "\" style=\"width:100%\"/>");
    }

    // ---- numbers ----

    private static String scale(String value, int digits) {
        BigDecimal number;
        try {
            // Trimming lets " 12.5 " parse; null reads as 0.
            number = new BigDecimal(value == null ? "0" : value.trim());
        } catch (NumberFormatException e) {
            number = BigDecimal.ZERO;
        }
        // toPlainString avoids exponent notation: "1E+3" with 2 digits gives "1000.00", and
        // "2.345" gives "2.35" because HALF_UP rounds the 5 up.
        return number.setScale(digits, RoundingMode.HALF_UP).toPlainString();
    }

    /** The number with the given count of decimals, rounded half up; text that is no number reads as 0. */
    public static String formatDecimal(String value, int digits) {
        return scale(value, digits);
    }

    public static String formatMoney(String value, int digits) {
        return scale(value, digits);
    }

    public static String formatMoney(String value) {
        return scale(value, 2);
    }

    public static String formatNumber(String value, int digits) {
        return scale(value, digits);
    }

    public static String formatAmount(String value, int digits) {
        return scale(value, digits);
    }

    public static String formatAmount(double value, int digits) {
        // String.valueOf gives the double's shortest text, so 0.1 is scaled as "0.1". NaN and
        // infinities fail to parse and come out as 0.
        return scale(String.valueOf(value), digits);
    }

    public static String formatDouble(String value, int digits) {
        return scale(value, digits);
    }

    public static String formatDouble(double value, int digits) {
        return scale(String.valueOf(value), digits);
    }

    public static String format(String value, int digits) {
        return scale(value, digits);
    }

    /** A long figure that needs the smaller text size. */
    public static boolean isLongText(String value) {
        // Counts characters, so "1234.56" (7) is long and "999.99" (6) is not.
        return value != null && value.length() > 6;
    }

    // ---- dates ----

    /** The day as "yyyy-MM-dd". */
    public static String formatDate(long millis) {
        // The pattern is applied by DateUtils, in whatever time zone it uses.
        return DateUtils.format("yyyy-MM-dd", millis);
    }

    /** A server time ("/Date(millis)/" or text) as "yyyy-MM-dd". */
    public static String formatDate(String serverTime) {
        long millis = DateUtils.parse(serverTime);
        // A parse result of 0 marks an unreadable time, which shows as an empty string instead of
        // a date at the epoch.
        return millis == 0 ? "" : formatDate(millis);
    }

    /** A server time as "yyyy-MM-dd HH:mm:ss". */
    public static String formatTime(String serverTime) {
        long millis = DateUtils.parse(serverTime);
        return millis == 0 ? "" : DateUtils.format(millis);
    }

    /** A server time as "yyyy-MM-dd HH:mm". */
    public static String formatDateTime(String serverTime) {
        long millis = DateUtils.parse(serverTime);
        return millis == 0 ? "" : DateUtils.format("yyyy-MM-dd HH:mm", millis);
    }

    // ---- names for files and images ----

    /** A fresh name made of the time and a random part, without extension. */
    public static String createFileName() {
        // Seventeen digits of the time to the millisecond, then the first six hex characters of a
        // random UUID with its dashes removed, 23 characters in all, so two names made in the same
        // millisecond still differ except by rare chance.
        return DateUtils.format("yyyyMMddHHmmssSSS", System.currentTimeMillis())
                + UUID.randomUUID().toString().replace("-", "").substring(0, 6);
    }

    /**
     * The same 23-character name as createFileName.
     */
    public static String generateId() {
        return createFileName();
    }

    public static String generateUniqueName() {
        return createFileName();
    }

    public static String newImageName() {
        return createFileName();
    }

    public static String getTimeStamp() {
        // Milliseconds since the epoch as decimal text, without the random part that
        // createFileName adds.
        return String.valueOf(System.currentTimeMillis());
    }

    /** A fresh image file name with its ".jpg" extension. */
    public static String generateFileName() {
        // Each call gives a new name, so saved images do not overwrite each other.
        return createFileName() + ".jpg";
    }

    // ---- input checks ----

    public static boolean isMobileNumber(String text) {
        // Surrounding spaces are trimmed before matching, so " 13812345678 " passes.
        return text != null && MOBILE.matcher(text.trim()).matches();
    }

    public static boolean isPhoneNumber(String text) {
        return isMobileNumber(text);
    }

    public static boolean isValidPhone(String text) {
        return isMobileNumber(text);
    }

    /**
     * Same name as the no-argument network check; this overload checks the text instead.
     */
    public static boolean isMobile(String text) {
        return isMobileNumber(text);
    }

    /** Letters and digits only; the length is the caller's rule. */
    public static boolean isValidPassword(String text) {
        // Unlike isMobileNumber this does not trim, so a trailing space fails.
        return text != null && PASSWORD.matcher(text).matches();
    }

    public static boolean isNotBlank(String text) {
        // Text made only of whitespace counts as blank.
        return text != null && text.trim().length() > 0;
    }

    public static boolean isBankCardNo(String text) {
        return text != null && BANK_CARD.matcher(text).matches();
    }

    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Surrogate halves cover every character above U+FFFF, where most emoji live; 0x2600
            // to 0x27BF covers the miscellaneous symbols and dingbats blocks, and 0xFE0F is the
            // emoji variation selector. Chinese characters fall in none of these ranges.
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || c == 0xFE0F) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsSpecialChar(String text) {
        // A single match anywhere in the text is enough.
        return text != null && SPECIAL.matcher(text).find();
    }

    public static boolean containsSpecialChars(String text) {
        return containsSpecialChar(text);
    }

    /** Anything that is not a letter (Chinese included) or a digit. */
    public static boolean containsIllegalChars(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            // isLetterOrDigit accepts CJK ideographs, so a Chinese name passes, while a space,
            // underscore, dot or surrogate half makes this true.
            if (!Character.isLetterOrDigit(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isInvalidName(String text) {
        // Either test is enough to reject the name; a null name is not invalid here.
        return containsEmoji(text) || containsSpecialChar(text);
    }

    /** Keeps the digits of a phone number, without a leading +86 or 86. */
    public static String formatPhoneNumber(String phone) {
        if (phone == null) {
            return "";
        }
        String digits = phone.replaceAll("[^0-9]", "");
        // The 86 prefix is dropped only when more than 11 digits remain, so "+86 138-1234-5678"
        // becomes 13812345678 while an 11-digit number starting with 86 keeps it.
        if (digits.length() > 11 && digits.startsWith("86")) {
            digits = digits.substring(2);
        }
        return digits;
    }

    /** Groups the typed card number in fours, separated by spaces. */
    public static void addBankCardFormat(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            // Set while the watcher rewrites the text, because replace fires afterTextChanged
            // again and would otherwise loop.
            private boolean formatting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                // Spaces are stripped and one is put back after every fourth digit: "62220212"
                // becomes "6222 0212".
                String digits = s.toString().replace(" ", "");
                StringBuilder grouped = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    if (i > 0 && i % 4 == 0) {
                        grouped.append(' ');
                    }
                    grouped.append(digits.charAt(i));
                }
                // The text is written only when the grouping differs, which ends the cycle once it
                // is grouped.
                if (!grouped.toString().equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), grouped);
                    formatting = false;
                }
            }
        });
    }

    // ---- nicknames ----

    public static String encodeNickname(String nickname) {
        if (nickname == null) {
            return "";
        }
        try {
            // Form-style percent encoding: a space becomes '+' and each non-ASCII character
            // becomes its UTF-8 bytes, so "a b" gives "a+b".
            return URLEncoder.encode(nickname, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return nickname;
        }
    }

    /**
     * The counterpart of encodeNickname; maskNickname runs stored names through it first.
     */
    public static String decodeNickname(String nickname) {
        if (nickname == null) {
            return "";
        }
        try {
            // A malformed % sequence throws IllegalArgumentException, and then the text is
            // returned as it came.
            return URLDecoder.decode(nickname, "utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return nickname;
        }
    }

    /** Drops emoji and other characters outside the basic plane from a name. */
    public static String filterString(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder kept = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // The same ranges as containsEmoji, so any text returned here passes containsEmoji.
            if (!Character.isSurrogate(c) && !(c >= 0x2600 && c <= 0x27BF) && c != 0xFE0F) {
                kept.append(c);
            }
        }
        return kept.toString();
    }

    public static String sanitize(String text) {
        return filterString(text);
    }

    public static String sanitizeNickname(String text) {
        return filterString(text);
    }

    /** A name with its middle hidden: "张三丰" becomes "张*丰", "张三" becomes "张*". */
    public static String maskNickname(String name) {
        // The name is decoded first, so an encoded nickname is masked in readable form; null comes
        // back as "". Length counts chars, so an emoji counts as two.
        String text = decodeNickname(name);
        if (text.length() <= 1) {
            return text;
        }
        if (text.length() == 2) {
            return text.charAt(0) + "*";
        }
        StringBuilder masked = new StringBuilder().append(text.charAt(0));
        // Each character between the first and the last becomes one star: "abcd" gives "a**d".
        for (int i = 1; i < text.length() - 1; i++) {
            masked.append('*');
        }
        return masked.append(text.charAt(text.length() - 1)).toString();
    }

    public static String formatNickname(String name) {
        return maskNickname(name);
    }

    public static String formatName(String name) {
        return maskNickname(name);
    }

    // ---- password and login ----

    /** The password as sent to the server: its MD5 digest in lower-case hex. */
    public static String encryptPassword(String password) {
        try {
            // Null is hashed as empty text; 16 digest bytes become 32 hex characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(
                    (password == null ? "" : password).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes from printing as sign-extended values, so
                // each byte is exactly two digits.
                hex.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public static String encrypt(String password) {
        return encryptPassword(password);
    }

    public static String encodePassword(String password) {
        return encryptPassword(password);
    }

    /**
     * Stores a login: the user id, the account name (phone, union id or open id), the account
     * type ("0" phone, "2" WeChat, "3" QQ, "4" Weibo), the encrypted password (or open id), the
     * seller id, the seller type, the open id and the pass state.
     */
    public static void saveUserInfo(String userId, String userName, String userType, String password,
                                    String sellerId, String sellerType, String openId, String isPass) {
        int seller;
        try {
            // A seller id that is not a whole number, null included, is stored as 0 under
            // "seller_id", while the raw text still goes under "euserId".
            seller = Integer.parseInt(sellerId);
        } catch (NumberFormatException e) {
            seller = 0;
        }
        // apply writes to disk in the background; readers in this process see the new values at
        // once.
        PrefsManager.getInstance().getPreferences().edit()
                .putString("userid", userId)
                .putString("euserName", userName)
                .putString("usertype", userType)
                .putString("epwd", password)
                .putString("euserId", sellerId)
                .putInt("seller_id", seller)
                .putString("dt_seller_type", sellerType)
                .putString("openid", openId)
                .putString("is_pass", isPass)
                .apply();
    }

    /**
     * Stores exactly what saveUserInfo stores, under the same keys.
     */
    public static void saveLoginInfo(String userId, String userName, String userType, String password,
                                     String sellerId, String sellerType, String openId, String isPass) {
        saveUserInfo(userId, userName, userType, password, sellerId, sellerType, openId, isPass);
    }

    public static void bindAccount(String userId, String userName, String userType, String password,
                                   String sellerId, String sellerType, String openId, String isPass) {
        saveUserInfo(userId, userName, userType, password, sellerId, sellerType, openId, isPass);
    }

    public static void reportEvent(String userId, String userName, String userType, String password,
                                   String sellerId, String sellerType, String openId, String isPass) {
        saveUserInfo(userId, userName, userType, password, sellerId, sellerType, openId, isPass);
    }

    // ---- files and base64 ----

    private static byte[] readBytes(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the file, which ends the loop; each chunk is copied up
            // to the count actually read.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** The file's text (UTF-8); "" when it cannot be read. */
    public static String readFile(String path) {
        try {
            // Bytes are decoded as UTF-8, and malformed sequences become replacement characters
            // instead of errors.
            return new String(readBytes(path), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtil.e(TAG, "readFile " + path, e);
            return "";
        }
    }

    /** The file's bytes in Base64, as uploads carry images; "" when it cannot be read. */
    public static String encodeFile(String path) {
        if (path == null) {
            return "";
        }
        try {
            // NO_WRAP keeps the encoding on one line, without the line break every 76 characters
            // that the default flags add.
            return Base64.encodeToString(readBytes(path), Base64.NO_WRAP);
        } catch (IOException e) {
            LogUtil.e(TAG, "encodeFile " + path, e);
            return "";
        }
    }

    public static String encodeImage(String path) {
        return encodeFile(path);
    }

    public static String getBase64(String path) {
        return encodeFile(path);
    }

    public static String imageToBase64(String path) {
        return encodeFile(path);
    }

    public static String readImageAsBase64(String path) {
        return encodeFile(path);
    }

    // ---- bitmaps ----

    private static Bitmap draw(View view) {
        // A view with zero width or height still gets a 1x1 bitmap, because createBitmap rejects a
        // zero size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White first, so transparent parts of the view come out white, for example when the
        // bitmap is saved as JPEG.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /** The view as drawn now; a view not laid out yet is laid out at the screen width first. */
    public static Bitmap captureView(View view) {
        // Only a view without a size is measured: exactly the screen width, and as tall as its
        // content asks.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(getScreenSize()[0], View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        return draw(view);
    }

    /** The view laid out at the screen width and the given height in pixels. */
    public static Bitmap captureView(View view, int height) {
        // Measures and lays out on every call, so a view already on screen is also given these
        // bounds.
        view.measure(View.MeasureSpec.makeMeasureSpec(getScreenSize()[0], View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return draw(view);
    }

    public static Bitmap captureViewSized(View view, int height) {
        return captureView(view, height);
    }

    public static Bitmap viewToSizedBitmap(View view, int height) {
        return captureView(view, height);
    }

    public static Bitmap viewToBitmap(View view) {
        return captureView(view);
    }

    public static Bitmap captureScreen(Activity activity) {
        // Draws the window's decor view as it is laid out now, without measuring it again.
        return draw(activity.getWindow().getDecorView());
    }

    public static Bitmap captureActivityBitmap(Activity activity) {
        return captureScreen(activity);
    }

    /** The second bitmap below the first, on a white page as wide as the wider one. */
    public static Bitmap mergeBitmaps(Context context, Bitmap top, Bitmap bottom) {
        // Both are drawn from the left edge, and the narrower one leaves white to its right:
        // 300x200 over 400x100 gives a 400x300 bitmap.
        int width = Math.max(top.getWidth(), bottom.getWidth());
        Bitmap merged = Bitmap.createBitmap(width, top.getHeight() + bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merged);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.drawBitmap(bottom, 0, top.getHeight(), null);
        return merged;
    }

    /** Saves the bitmap as a JPEG in the pictures folder and tells the media scanner; null on failure. */
    public static File saveBitmap(Context context, Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // If the public pictures folder cannot be created, the app's own external pictures folder
        // is used instead.
        if (!dir.exists() && !dir.mkdirs()) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        File file = new File(dir, generateFileName());
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100 gives the least lossy JPEG.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            LogUtil.e(TAG, "saveBitmap", e);
            return null;
        }
        // The scanner is told only after try-with-resources has closed the file, so it reads a
        // complete file.
        notifyMediaScanner(context, Uri.fromFile(file));
        return file;
    }

    public static void notifyMediaScanner(Context context, Uri uri) {
        // The scan broadcast asks the media scanner to add this file to the media store.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }

    /** Opens the square crop screen for the picked image; the result comes back to the activity. */
    public static void startCrop(Activity activity, Uri source) {
        // Each crop writes to a newly named file in the cache directory, so earlier results are
        // not overwritten.
        Uri destination = Uri.fromFile(new File(activity.getCacheDir(), createFileName() + ".jpg"));
        // asSquare fixes the crop frame at 1:1, and start launches the crop screen, whose result
        // goes to the activity's onActivityResult.
        Crop.of(source, destination).asSquare().start(activity);
    }

    // ---- QR codes ----

    private static int qrSize() {
        // 245 dp in pixels, truncated: at density 3 this is 735.
        return (int) (245 * getDensity());
    }

    public static void showQrCode(String content, ImageView imageView) {
        // The code is made at qrSize, which follows the screen density, unlike the fixed 500
        // pixels of DensityUtils.createQrCode.
        imageView.setImageBitmap(QrCodeUtils.createQrCode(content, qrSize()));
    }

    /** The QR code with the logo in its middle. */
    public static void showQrCode(Bitmap logo, String content, ImageView imageView) throws WriterException {
        imageView.setImageBitmap(QrCodeUtils.addLogo(QrCodeUtils.createQrCode(content, qrSize()), logo));
    }

    public static void loadQrCode(String content, ImageView imageView) {
        showQrCode(content, imageView);
    }

    public static void createQrCode(String content, ImageView imageView) {
        showQrCode(content, imageView);
    }

    public static void generateQrCode(Bitmap logo, String content, ImageView imageView) throws com.google.zxing.WriterException {
        showQrCode(logo, content, imageView);
    }
}
