// The backend stand-in (stubs/backend, see BackendServer): which action answers a call.
package backend;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The actions the stand-in knows, keyed by the action key and value in the JSON
 * ({@code sellerAction=seller_basic_info}) or, for a call whose JSON names no action, by the
 * operation ({@code SellerLoginVHeader}). One class per group of actions registers its own
 * (AccountActions, MessageActions, ...; BackendServer's constructor calls each).
 */
public final class Actions {

    /** One action: the reply's Data (a JSONObject, JSONArray, number, string or null), or a Refusal. */
    public interface Action {
        Object handle(Call call, Store store) throws Exception;
    }

    /** A reply whose data sits beside Code and Message instead of in Data (responses read as {Code, TITLE, DATA}). */
    public static final class Fields extends org.json.JSONObject {
    }

    /** A reply that is the array itself, without Code and Message (callers that read the answer as a JSON array). */
    public static final class Bare extends org.json.JSONArray {
    }

    /** A reply that is this text itself, without Code and Message (callers that read the answer as plain text). */
    public static final class Text {
        private final String text;

        public Text(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    /** The action keys of survey/actions.tsv: RewardTaskAction, sellerAction, action, ActionName, fc_action, ... */
    private static final Pattern ACTION_KEY = Pattern.compile("\\w*Action|action|ActionName|action_key|fc_action");

    private final Map<String, Action> byName = new HashMap<>();

    public void action(String key, String value, Action action) {
        byName.put(key + "=" + value, action);
    }

    /** An action whose Data the app reads as a number (IntResponse): a refusal answers Data 0, as null reads into no int. */
    public void number(String key, String value, Action action) {
        action(key, value, (call, store) -> {
            try {
                return action.handle(call, store);
            } catch (Refusal refusal) {
                throw new Refusal(refusal.code, refusal.getMessage(), 0);
            }
        });
    }

    public void operation(String operation, Action action) {
        byName.put(operation, action);
    }

    Action find(Call call) throws Refusal {
        String name = call.operation;
        for (Iterator<String> keys = call.json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (ACTION_KEY.matcher(key).matches() && call.json.opt(key) instanceof String) {
                name = key + "=" + call.json.opt(key);
                break;
            }
        }
        Action action = byName.get(name);
        if (action == null) {
            throw new Refusal("9999", "不支持的操作: " + name);
        }
        return action;
    }
}
