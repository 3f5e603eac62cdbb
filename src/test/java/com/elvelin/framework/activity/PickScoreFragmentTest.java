/*
 * A single Robolectric test hosts the pick/score header and reads back what it sent. Once shown,
 * the header broadcasts requests for the pick and score pages' data, and its search text
 * broadcasts the search action. The broadcasts are collected by action, and the scan button's
 * started intent is checked.
 */
package com.elvelin.framework.activity;

import static com.elvelin.framework.co_user.CoUserTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.elvelin.framework.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The pick/score header: shown, it asks the pick and score pages for their data; its search and scan lead on. */
@RunWith(RobolectricTestRunner.class)
public class PickScoreFragmentTest {

    @Test
    public void asksForThePagesDataAndLeadsToSearchAndScan() throws Exception {
        TabTestSupport.signIn();
        Application app = RuntimeEnvironment.getApplication();
        PickScoreFragment header = TabTestSupport.host(new PickScoreFragment());
        // Marking the menu visible acts as the header being shown, which triggers the data
        // requests.
        header.setMenuVisibility(true);
        click(header.getView(), "搜索商品");

        List<String> sent = new ArrayList<>();
        // Every broadcast sent so far is read, so the order of the three actions does not matter.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            sent.add(intent.getAction());
        }
        assertTrue(sent.containsAll(java.util.Arrays.asList("com.selberix.asdsellerapk.ACTION_GET_PICK_DATA",
                "com.selberix.asdsellerapk.ACTION_GET_SCORE_DATA", "com.selberix.asdsellerapk.SEARCH_ACTIVITY")));

        click(header.getView(), "扫一扫");
        Intent scan = shadowOf(app).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scan screen is told it came from the tab screen through the "from" extra.
        assertEquals(TabActivity.class.getName(), scan.getStringExtra("from"));
    }
}
