/*
 * Opens the share-earn main screen from a host activity, waits for the first kind's goods to load,
 * and checks that a category label is shown while a goods item of another kind is not. It then
 * taps the share button on the first row and checks that the share page shows the goods name with
 * its coupon line.
 */
package com.elvelin.framework.shareearn.v2;

import static com.elvelin.framework.co_user.CoUserTestSupport.click;
import static com.elvelin.framework.co_user.CoUserTestSupport.host;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The goods of the first kind are listed; sharing one opens its share page with the goods and coupon. */
    @Test
    public void listsTheGoodsToShareAndOpensTheShareOfOne() throws Exception {
        signIn();
        Activity host = host();
        host.startActivity(new Intent(host, MainActivity.class));
        MainActivity main = startNext(MainActivity.class);
        View screen = main.getWindow().getDecorView();
        // The goods list loads asynchronously, so the test waits for the first kind's goods before
        // the checks.
        waitUntil(() -> texts(screen).contains("星辰手机 X1"));
        assertTrue(texts(screen).contains("配件"));
        // This item belongs to another kind, so its absence shows that only the first kind is
        // listed.
        assertTrue(!texts(screen).contains("无线耳机 A2"));

        ListView list = main.findViewById(android.R.id.list);
        // getChildAt(0) is the first row laid out, and its share button starts
        // CreateShareActivity.
        list.getChildAt(0).findViewById(R.id.share).performClick();
        CreateShareActivity share = startNext(CreateShareActivity.class);
        // The share text joins the goods name and its coupon offer, so its presence shows that the
        // goods and its coupon were both passed on.
        waitUntil(() -> texts(share.getWindow().getDecorView()).contains("星辰手机 X1，领券立减100元"));
        assertTrue(texts(share.getWindow().getDecorView()).contains("星辰手机 X1"));
    }
}
