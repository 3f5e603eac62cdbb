/*
 * Builds the score shop's search for class "0", searches for "音箱" and expects one match, 蓝牙音箱. It
 * then searches again under class "1" and expects none. Results load asynchronously, so both
 * checks poll the list's count with waitFor.
 */
package com.elvelin.framework.scoreshop.activity;

import static com.elvelin.framework.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.elvelin.framework.activity.TabTestSupport;
import com.elvelin.framework.scoreshop.adapter.SubScoreShopAdapter;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The score shop's search (as a score shop page opens it for its class): the class's goods whose name holds the words. */
@RunWith(RobolectricTestRunner.class)
public class ScoreShopSearchActivityTest {

    @Test
    public void findsTheClassesGoodsByName() throws Exception {
        TabTestSupport.signIn();
        // parentid is the class whose goods the search covers.
        ScoreShopSearchActivity search = Robolectric.buildActivity(ScoreShopSearchActivity.class, new Intent()
                .putExtra("UserEntity", UserUtils.getUserEntity()).putExtra("parentid", "0")).setup().get();
        ListView list = search.findViewById(android.R.id.list);
        ((EditText) search.findViewById(R.id.scoreshop_search_edit)).setText("音箱");
        // The search starts only on the button's click, not while the text is typed.
        search.findViewById(R.id.scoreshop_search_btn).performClick();
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
        // The adapter is read directly, not unwrapped, because this list has no header or footer
        // adapter around it.
        assertEquals("蓝牙音箱", ((SubScoreShopAdapter) list.getAdapter()).getList().get(0).good_name);

        ((EditText) search.findViewById(R.id.scoreshop_search_edit)).setText("音箱");
        // The empty result below depends on the screen reading parentid from its intent at each
        // search, not once at creation.
        search.getIntent().putExtra("parentid", "1");
        search.findViewById(R.id.scoreshop_search_btn).performClick();
        // A result count of 0 also shows the new search replaces the previous results rather than
        // appending to them.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 0));
    }
}
