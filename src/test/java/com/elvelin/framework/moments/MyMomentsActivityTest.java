/*
 * Checks that tapping a seller's logo in the moments list opens MyMomentsActivity with only that
 * seller's moments, and that a moment there opens MomentsDetailActivity. Two sellers each get one
 * moment, so the second seller's moment proves the filter.
 */
package com.elvelin.framework.moments;

import static com.elvelin.framework.co_user.CoUserTestSupport.click;
import static com.elvelin.framework.co_user.CoUserTestSupport.host;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static com.elvelin.framework.co_user.CoUserTestSupport.withText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyMomentsActivityTest {

    /** A seller's logo in the list opens his moments alone; one of them opens its detail. */
    @Test
    public void showsTheMomentsOfTheSellerWhoseLogoIsTapped() throws Exception {
        signIn();
        String friend = MomentsTestSupport.seller("老王");
        MomentsTestSupport.putMoment(friend, "新品到了");
        // A second seller's moment must show in the full list but not on the first seller's page.
        MomentsTestSupport.putMoment(MomentsTestSupport.seller("老张"), "周末促销");
        Activity host = host();
        host.startActivity(new Intent(host, MomentsListActivity.class));
        MomentsListActivity all = startNext(MomentsListActivity.class);
        RecyclerView list = all.findViewById(android.R.id.list);
        waitUntil(() -> texts(list).contains("新品到了") && texts(list).contains("周末促销"));

        View item = withText(list, "新品到了");
        // Climbs from the matched text view to the row that is the list's direct child, where the
        // logo is.
        while (item.getParent() != list) {
            item = (View) item.getParent();
        }
        item.findViewById(R.id.logo).performClick();
        MyMomentsActivity his = startNext(MyMomentsActivity.class);
        RecyclerView moments = his.findViewById(android.R.id.list);
        waitUntil(() -> texts(moments).contains("新品到了"));
        // The other seller's moment is absent, so the page lists this seller only.
        assertFalse(texts(moments).contains("周末促销"));

        click(moments, "新品到了");
        MomentsDetailActivity detail = startNext(MomentsDetailActivity.class);
        // The detail shows the author's name and the moment text.
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("老王", "新品到了")));
    }
}
