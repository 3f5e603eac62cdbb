/*
 * Publishes a moment from the moments list: the option icon opens PublishFragment, its album
 * choice starts PublishActivity, and a picture is returned to the picker request with picked.
 * After a text is entered and the send option tapped, the activity finishes. The last stored
 * moment must belong to the seller with one attachment, and the list must show the text.
 */
package com.elvelin.framework.moments;

import static com.elvelin.framework.co_user.CoUserTestSupport.host;
import static com.elvelin.framework.co_user.CoUserTestSupport.picked;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PublishActivityTest {

    /** From the moments list's album choice: a text and a picked picture are published and listed. */
    @Test
    public void publishesAMomentWithAPicture() throws Exception {
        String me = signIn();
        Activity host = host();
        host.startActivity(new Intent(host, MomentsListActivity.class));
        MomentsListActivity list = startNext(MomentsListActivity.class);
        list.findViewById(R.id.option_icon).performClick();
        // Idling the main looper runs the pending fragment transaction, so findFragmentByTag can
        // find the choice fragment.
        shadowOf(Looper.getMainLooper()).idle();
        PublishFragment choice = (PublishFragment) list.getSupportFragmentManager().findFragmentByTag(PublishFragment.class.getName());
        choice.getView().findViewById(R.id.llyt_album).performClick();
        PublishActivity publish = startNext(PublishActivity.class);

        GridView images = publish.findViewById(R.id.gridview);
        // the grid's add cell (its plus), tapped where it shows
        waitUntil(() -> images.getChildCount() == 1);
        GoodsTestSupport.tap(images.getChildAt(0).findViewById(R.id.item_img));
        // The picker's request intent is answered with RESULT_OK and the picked picture, as if the
        // album had returned it.
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked(publish));
        ((EditText) publish.findViewById(R.id.et_content)).setText("周末特价");
        // The send option publishes the text and the picked picture.
        publish.findViewById(R.id.option_text).performClick();

        // The activity finishing is taken as the sign that publishing succeeded.
        waitUntil(publish::isFinishing);
        // The last moment in the store is the one just published.
        JSONObject moment = BackendServer.store().list("moments").getJSONObject(BackendServer.store().list("moments").length() - 1);
        assertEquals(me, moment.optString("UserId"));
        assertEquals(1, moment.getJSONArray("attach").length());
        RecyclerView moments = list.findViewById(android.R.id.list);
        // The list shows the new moment once it reloads.
        waitUntil(() -> texts(moments).contains("周末特价"));
    }
}
