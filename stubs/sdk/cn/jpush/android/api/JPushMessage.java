// Stand-in for the JPush SDK (push notifications), which no package registry serves: there is no push
// service here; the receiver base hands the intents it gets to the callbacks, as the SDK does.
package cn.jpush.android.api;

public class JPushMessage {
    public String alias;
    public int errorCode;

    @Override
    public String toString() {
        return "JPushMessage{alias=" + alias + ", errorCode=" + errorCode + "}";
    }
}
