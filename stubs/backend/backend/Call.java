// The backend stand-in (stubs/backend, see BackendServer): one call the app sent.
package backend;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** One SOAP call: the service (the URL's last segment less ".asmx"), the operation and its JSON. */
public final class Call {

    private static final Pattern OPERATION = Pattern.compile("<(?:[\\w.-]+:)?Body\\b[^>]*>\\s*<((?:[\\w.-]+:)?([\\w.-]+))[^>]*?(/?)>");
    private static final Pattern CHILD = Pattern.compile("\\G\\s*<((?:[\\w.-]+:)?[\\w.-]+)[^>]*>");

    public final String service;
    public final String operation;
    public final JSONObject json;

    Call(String service, String operation, JSONObject json) {
        this.service = service;
        this.operation = operation;
        this.json = json;
    }

    /**
     * Reads the envelope leniently: selberix puts the JSON into {@code <jsonStr>} unescaped, so a
     * {@code <} or {@code &} in a value leaves no well-formed XML. Null when no operation is found.
     */
    static Call parse(String service, String body) {
        Matcher op = OPERATION.matcher(body);
        if (!op.find()) {
            return null;
        }
        String text = "";
        if (op.group(3).isEmpty()) {
            int start = op.end();
            String close = "</" + op.group(1) + ">";
            Matcher child = CHILD.matcher(body).region(start, body.length());
            if (child.find()) {
                start = child.end();
                close = "</" + child.group(1) + ">";
            }
            int end = body.lastIndexOf(close);
            text = body.substring(start, Math.max(start, end)).trim();
        }
        if (text.startsWith("<![CDATA[") && text.endsWith("]]>")) {
            text = text.substring(9, text.length() - 3);
        }
        return new Call(service, op.group(2), json(text));
    }

    private static JSONObject json(String text) {
        if (text.isEmpty()) {
            return new JSONObject();
        }
        try {
            return new JSONObject(text);
        } catch (JSONException raw) {
            try {
                return new JSONObject(text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                        .replace("&apos;", "'").replace("&amp;", "&"));
            } catch (JSONException e) {
                return new JSONObject();
            }
        }
    }

    /** The first of these fields that the app sent as a non-empty value, else "". */
    public String str(String... keys) {
        for (String key : keys) {
            Object value = json.opt(key);
            if (value != null && value != JSONObject.NULL && !value.toString().isEmpty()) {
                return value.toString();
            }
        }
        return "";
    }

    /** A required field: refused when it is missing or empty. */
    public String need(String key, String message) throws Refusal {
        String value = str(key);
        if (value.isEmpty()) {
            throw new Refusal(message);
        }
        return value;
    }
}
