/*
 * Tests for the red envelope code screen and the screens it opens, backed by round and take
 * records seeded into the BackendServer store. putRound writes one round with two denominations,
 * and the tests choose how many of each are left. From those numbers the screen's count, the
 * round's handed-out total and the sold-out toast can all be worked out. Every wait polls, because
 * each screen loads from the backend asynchronously.
 */
package com.elvelin.framework.red_envelope;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CodeActivityTest {

    /**
     * Seeds a round with envelopes of value 5 (fives in total, fivesLeft still left) and of value
     * 10 (2 in total, 2 left).
     */
    private static void putRound(String seller, String round, int fives, int fivesLeft) throws Exception {
        synchronized (BackendServer.store()) {
            BackendServer.store().list("redenvelope_rounds").put(new JSONObject().put("round", round).put("dxm_seller", seller)
                    .put("time", "2026-12-14 09:30:00").put("list", new JSONArray()
                            .put(new JSONObject().put("value", 5).put("totalAmount", fives).put("amount", fivesLeft))
                            .put(new JSONObject().put("value", 10).put("totalAmount", 2).put("amount", 2))));
        }
    }

    /**
     * The code screen shows the code of the seller's round and the envelopes left; its list of
     * rounds opens a round's detail: what was handed out and who took it.
     */
    @Test
    public void showsTheCodeAndTheRoundsWithWhoTookThem() throws Exception {
        String seller = signIn();
        // With 4 fives of which 1 is left, and 2 tens both left, 3 envelopes remain and 3 fives
        // worth 15 have been handed out.
        putRound(seller, "R" + seller, 4, 1);
        synchronized (BackendServer.store()) {
            // One take in this round, so the detail's list of takers must have exactly one row.
            BackendServer.store().list("redenvelope_takes").put(new JSONObject().put("round", "R" + seller).put("name", "小雨")
                    .put("img", "").put("time", "2026-12-14 10:00:00").put("value", 5).put("open", "1"));
        }
        ActivityController<CodeActivity> controller = Robolectric.buildActivity(CodeActivity.class).setup();
        CodeActivity screen = controller.get();
        TextView count = screen.findViewById(R.id.count);
        // The count is the screen's own format string filled with "3", the 1 five left plus the 2
        // tens left.
        String left = String.format(screen.getString(R.string.red_envelope_v2_code_count), "3");
        waitUntil(() -> left.equals(count.getText().toString()));

        screen.findViewById(R.id.option_text).performClick();
        Intent list = nextStarted(screen);
        ActivityController<SendListActivity> listController = Robolectric.buildActivity(SendListActivity.class, list).setup();
        RecyclerView rounds = listController.get().findViewById(android.R.id.list);
        // the round's row as it is laid out on the screen, its 详情 tapped
        waitUntil(() -> rounds.getAdapter().getItemCount() == 1 && rounds.getChildCount() == 1);
        GoodsTestSupport.scrollTo(rounds.getChildAt(0));
        GoodsTestSupport.tap(rounds.getChildAt(0).findViewById(R.id.detail));
        Intent detail = nextStarted(listController.get());
        ActivityController<SendDetailActivity> detailController = Robolectric.buildActivity(SendDetailActivity.class, detail).setup();
        SendDetailActivity round = detailController.get();
        // Handed out: 4 - 1 = 3 fives and 2 - 2 = 0 tens, so 3 envelopes worth 3 × 5 = 15.
        assertEquals("3", ((TextView) round.findViewById(R.id.total_count)).getText().toString());
        assertEquals("15", ((TextView) round.findViewById(R.id.total_amount)).getText().toString());
        RecyclerView takers = round.findViewById(R.id.getList);
        waitUntil(() -> takers.getAdapter() != null && takers.getAdapter().getItemCount() == 1);
        detailController.destroy();
        listController.destroy();
        controller.destroy();
    }

    /** With every envelope handed out there is no code: the screen says so. */
    @Test
    public void noCodeOnceAllAreHandedOut() throws Exception {
        String seller = signIn();
        // One five, already handed out; the tens are zeroed next.
        putRound(seller, "R" + seller, 1, 0);
        synchronized (BackendServer.store()) {
            // The round just added is the last in the list; setting amount 0 on its second entry
            // (the tens) leaves nothing at all.
            BackendServer.store().list("redenvelope_rounds").getJSONObject(BackendServer.store().list("redenvelope_rounds").length() - 1)
                    .getJSONArray("list").getJSONObject(1).put("amount", 0);
        }
        ActivityController<CodeActivity> controller = Robolectric.buildActivity(CodeActivity.class).setup();
        // With nothing left, the screen's only sign is the toast 红包已发完.
        waitUntil(() -> "红包已发完".equals(ShadowToast.getTextOfLatestToast()));
        controller.destroy();
    }
}
