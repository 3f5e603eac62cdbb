// The backend stand-in (stubs/backend, see BackendServer): the data it keeps.
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;

/**
 * What the app sends, kept as named JSON lists (sellers, accounts, codes sent, ...), plus the seed:
 * what only the backend creates (seed.json beside this file: version, messages, ...).
 * Calls run one at a time under this object's lock.
 */
public final class Store {

    private final File file;
    private final SecureRandom random = new SecureRandom();
    public final JSONObject seed;
    private final JSONObject data;

    Store(File seedFile, File dataFile) throws IOException {
        file = dataFile;
        try {
            seed = seedFile.isFile() ? new JSONObject(read(seedFile)) : new JSONObject();
            data = file != null && file.isFile() ? new JSONObject(read(file)) : new JSONObject();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    void save() throws IOException, JSONException {
        if (file != null) {
            Files.write(file.toPath(), data.toString(1).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A kept list, created empty on first use. */
    public synchronized JSONArray list(String name) throws JSONException {
        JSONArray list = data.optJSONArray(name);
        if (list == null) {
            list = new JSONArray();
            data.put(name, list);
        }
        return list;
    }

    /** The first entry of a kept list whose field equals the value (as text), else null. */
    public synchronized JSONObject find(String list, String field, String value) throws JSONException {
        JSONArray entries = list(list);
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            if (entry.has(field) && entry.optString(field).equals(value)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * The entries of the seed's list of this name and then of the kept one whose field names the
     * owner: seed records name the seller they belong to, as the kept ones do.
     */
    public synchronized java.util.List<JSONObject> owned(String name, String field, String owner) throws JSONException {
        java.util.List<JSONObject> mine = new java.util.ArrayList<>();
        for (JSONArray entries : new JSONArray[]{seed.optJSONArray(name), list(name)}) {
            for (int i = 0; entries != null && i < entries.length(); i++) {
                if (entries.getJSONObject(i).optString(field).equals(owner)) {
                    mine.add(entries.getJSONObject(i));
                }
            }
        }
        return mine;
    }

    /** The next id of a kind (seller, account, ...), from 10001. */
    public synchronized long nextId(String kind) throws JSONException {
        JSONObject ids = data.optJSONObject("ids");
        if (ids == null) {
            ids = new JSONObject();
            data.put("ids", ids);
        }
        long id = ids.optLong(kind, 10000) + 1;
        ids.put(kind, id);
        return id;
    }

    /** The registered seller with this id; an unknown one is refused. */
    public synchronized JSONObject seller(String sellerId) throws Refusal, JSONException {
        JSONObject seller = find("sellers", "seller_id", sellerId);
        if (seller == null) {
            throw new Refusal("用户不存在");
        }
        return seller;
    }

    /** Sends a new verification code for this purpose (reg, pwd, mobile) to the mobile: an SMS in the "sms" list. */
    public synchronized void sendCode(String purpose, String mobile) throws JSONException {
        String code = String.format("%06d", random.nextInt(1000000));
        list("sms").put(new JSONObject().put("mobile", mobile).put("purpose", purpose).put("code", code)
                .put("time", System.currentTimeMillis()));
        System.out.println("backend stand-in: SMS to " + mobile + ": " + purpose + " code " + code);
    }

    /** The last code sent to this mobile (what the user reads on the phone), else null. */
    public synchronized String smsCode(String mobile) {
        try {
            JSONArray sms = list("sms");
            for (int i = sms.length() - 1; i >= 0; i--) {
                if (sms.getJSONObject(i).optString("mobile").equals(mobile)) {
                    return sms.getJSONObject(i).optString("code");
                }
            }
            return null;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Checks a code against the last one sent to the mobile for this purpose; {@code use} spends it,
     * so it serves one change only.
     */
    public synchronized void checkCode(String purpose, String mobile, String code, boolean use) throws Refusal, JSONException {
        JSONArray sms = list("sms");
        for (int i = sms.length() - 1; i >= 0; i--) {
            JSONObject sent = sms.getJSONObject(i);
            if (sent.optString("mobile").equals(mobile) && sent.optString("purpose").equals(purpose)) {
                if (sent.optBoolean("used") || !sent.optString("code").equals(code)) {
                    break;
                }
                if (use) {
                    sent.put("used", true);
                }
                return;
            }
        }
        throw new Refusal("验证码错误");
    }
}
