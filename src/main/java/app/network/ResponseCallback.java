/*
 * Serves one of two roles, picked by the constructor used. As an OkHttp callback it reads the
 * response body, can pull out the text of the "<method>Result" element, and posts the result or
 * error to SoapClient.mainHandler as a DispatchTask. As a tab refresher it rebuilds TabLayout tabs
 * from TaskStatusHolder items and keeps the selection in step with a ViewPager2. The Object fields
 * are cast to the types that constructor stored, so each method works only on an instance built by
 * its matching constructor.
 */
package app.network;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.task.DispatchTask;
import app.task.FailureListener;
import app.task.SoapClient;

import com.google.android.material.tabs.TabLayout;
import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.v3.main.GetTaskStatusRes;



import taskstatus.TaskStatusHolder;


import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import java.io.StringReader;



import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;


public final class ResponseCallback implements Callback {

    /**
     * Holds the SOAP method name in the network role, or the TabLayout in the tab role.
     */
    public final Object target;
    public Object request;
    public Object params;
    public boolean parseXml;
    public Object callback;

    /**
     * body is null whenever networkError is set, either because the request failed or because
     * reading the body failed.
     */
    public void deliver(String body, IOException networkError) {
        String methodName = (String) this.target;
        boolean isParseResult = this.parseXml;
        String xmlResult;
        if (isParseResult) {
            // Stays null if parsing throws, so a malformed body is delivered as a null result.
            xmlResult = null;
            try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                XmlPullParser parser = factory.newPullParser();
                parser.setInput(new StringReader(body));
                int eventType = parser.getEventType();
                String resultText = null;

                // Reads the text of the first non-empty "<method>Result" element
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        String tagName = parser.getName();
                        // With methodName "Login", only a start tag named exactly "LoginResult"
                        // matches.
                        if (!TextUtils.isEmpty(tagName) && tagName.equals(methodName.concat("Result"))) {
                            resultText = parser.nextText();
                        }
                    }

                    // An empty matching element does not stop the scan, so a later non-empty one
                    // can still be found.
                    if (!TextUtils.isEmpty(resultText)) {
                        break;
                    }

                    eventType = parser.next();
                }
                xmlResult = resultText;
            } catch (Exception exception) {
                exception.toString();
            }
        } else {
            xmlResult = body;
        }

        // Reports only when the server sent text but no result came out of it; null bodies from
        // network errors are not reported.
        if (!TextUtils.isEmpty(body) && TextUtils.isEmpty(xmlResult)) {
            String report = "versionName: " + "3.2.1" + "\n" + "versionCode: " + 321 + "\n" + "request: " + (String) this.request + "\n" + "method: " + methodName + "\n" + "params: " + (String) this.params + "\n" + "response: " + body;
            App.instance.messageData.postValue(report);
        }

        System.currentTimeMillis();
        TextUtils.isEmpty(xmlResult);
        // Passes the result and error to the main thread; here deliver runs on OkHttp's callback
        // thread.
        SoapClient.mainHandler.post(new DispatchTask(this, 0, xmlResult, networkError));
    }

    public void updateTabs() {
        TabLayout tabLayout = (TabLayout) this.target;
        tabLayout.removeAllTabs();

        // The tab constructor never sets callback, so unless it is assigned afterwards the method
        // only clears the tabs.
        RecyclerView.Adapter counter = (RecyclerView.Adapter) this.callback;
        if (counter != null) {
            int count = counter.getItemCount();

            for (int i = 0; i < count; ++i) {
                TabLayout.Tab tab = tabLayout.newTab();
                // Every index below the adapter's count must exist in the item list, so both must
                // stay in step.
                String value = ((GetTaskStatusRes.Data) ((TaskStatusHolder) this.params).data.items.get(i)).Value;

                // TextUtils.isEmpty(null) is always true, so the content description is set
                // whenever value is non-empty.
                if (TextUtils.isEmpty(null) && !TextUtils.isEmpty(value)) {
                    tab.setContentDescription(value);
                }

                tab.setText(value);
                // false keeps each added tab from being selected while the list is rebuilt.
                tabLayout.addTab(tab, false);
            }

            if (count > 0) {
                int lastIndex = tabLayout.getTabCount() - 1;
                // Clamps the pager page to the last tab: page 5 with 3 tabs gives lastIndex 2, so
                // tab 2 is selected.
                int selected = Math.min(((ViewPager2) this.request).getCurrentItem(), lastIndex);
                if (selected != tabLayout.getSelectedTabPosition()) {
                    tabLayout.selectTab(tabLayout.getTabAt(selected), true);
                }
            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String resultStr;
        try {
            // Reads the whole body into a string; a missing body gives a null result without an
            // error.
            resultStr = response.body() == null ? null : response.body().string();
        } catch (IOException readError) {
            this.deliver(null, readError);
            return;
        } finally {
            // Runs on both the success and the failure path, so the response is always closed.
            response.close();
        }
        this.deliver(resultStr, null);
    }

    @Override
    public void onFailure(Call call, IOException networkError) {
        networkError.toString();
        this.deliver(null, networkError);
    }

    public ResponseCallback(TabLayout tabLayout, ViewPager2 viewPager2, TaskStatusHolder statusHolder) {
        this.target = tabLayout;
        this.request = viewPager2;
        this.params = statusHolder;
    }

    public ResponseCallback(boolean parseXml, String methodName, String request, String params, long timeout, FailureListener callback) {
        this.parseXml = parseXml;
        this.target = methodName;
        this.request = request;
        this.params = params;
        this.callback = callback;
    }
}
