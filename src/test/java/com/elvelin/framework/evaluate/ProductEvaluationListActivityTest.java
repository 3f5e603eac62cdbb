/*
 * Drives the product evaluation list under Robolectric against the in-process backend store,
 * through three paths: a seller evaluating goods, picking a spec before evaluating, and failing a
 * customer's pending evaluation. Each test first calls signIn, which also clears the shop's stored
 * evaluations so the counts start from nothing. It then builds the list with list and taps a row's
 * action through action. The detail screen is built by detail from the intent the list started for
 * its result, and back hands that result to the list. Every read or write of the store is done
 * while holding the store's monitor.
 */
package com.elvelin.framework.evaluate;

import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static com.elvelin.framework.co_user.CoUserTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendServer;

/** The shop's product evaluations: the seller's own written from the goods list, the customers' reviewed. */
@RunWith(RobolectricTestRunner.class)
public class ProductEvaluationListActivityTest {

    /** Seller 9001 signed in through the start at his shop S1, of which the backend holds no evaluation yet. */
    private static String signIn() throws Exception {
        StartTestSupport.signInAt("9001");
        // The lock covers the whole scan, so no other code synchronized on the store can change
        // the array between reading an index and removing it.
        synchronized (BackendServer.store()) {
            JSONArray kept = BackendServer.store().list("evaluations");
            // The loop runs backwards because removing index i shifts later entries down; going
            // forward, two S1 entries at 0 and 1 would leave the second, moved to 0, unvisited.
            for (int i = kept.length() - 1; i >= 0; i--) {
                if ("S1".equals(kept.getJSONObject(i).optString("shopkeeperid"))) {
                    kept.remove(i);
                }
            }
        }
        // The shop id is fixed here, not read back from the sign-in; tests use it to find the rows
        // they expect in the store.
        return "S1";
    }

    /** The list, once its first (review) page loaded: the tabs act on the shop that page names. */
    private static ProductEvaluationListActivity list() throws Exception {
        ProductEvaluationListActivity list = Robolectric.buildActivity(ProductEvaluationListActivity.class).setup().get();
        // The review label is later matched as text followed by a count in full-width brackets, so
        // waiting for the bracket waits for that count to be on screen.
        waitUntil(() -> ((TextView) list.findViewById(R.id.review)).getText().toString().contains("（"));
        return list;
    }

    /** The list's rows as laid out on the screen. */
    private static RecyclerView rows(Activity activity) {
        return activity.findViewById(R.id.rv);
    }

    /** The row showing the text once its page has come, the list swiped up as a finger does until the row is laid out. */
    private static View row(RecyclerView rv, String text) throws Exception {
        // A one-element array lets the lambda hand the found view out, since it cannot assign a
        // local of the enclosing method.
        View[] row = new View[1];
        waitUntil(() -> {
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (withText(rv.getChildAt(i), text) != null) {
                    // The assignment stores the row and yields true in one step, ending the wait.
                    return (row[0] = rv.getChildAt(i)) != null;
                }
            }
            // When no laid-out child shows the text, the list is dragged from two thirds to one
            // third of its height so further rows get laid out, then the check runs again.
            GoodsTestSupport.swipe(rv, 2 / 3f, 1 / 3f);
            return false;
        });
        return row[0];
    }

    /** The row showing the text, its action brought on the screen and tapped as a finger does. */
    private static void action(Activity activity, String text) throws Exception {
        RecyclerView rv = rows(activity);
        // The row is looked up again before the tap because scrolling can rebind recycled views,
        // so the view found before the scroll may no longer hold this text.
        GoodsTestSupport.scrollTo(row(rv, text).findViewById(R.id.action));
        GoodsTestSupport.tap(row(rv, text).findViewById(R.id.action));
    }

    /** The screen the list started for its result, created. */
    private static ProductEvaluationDetailActivity detail(Activity list) throws Exception {
        // Peeking leaves the started intent queued, so back can still take it later and match the
        // result to its request.
        waitUntil(() -> shadowOf(list).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(list).peekNextStartedActivityForResult().intent;
        assertEquals(ProductEvaluationDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the very intent the list started, so the detail receives the same extras the
        // list put in.
        return Robolectric.buildActivity(ProductEvaluationDetailActivity.class, intent).setup().get();
    }

    /** The detail finished OK, handed back to the list as the program does. */
    private static void back(Activity list, ProductEvaluationDetailActivity detail) throws Exception {
        waitUntil(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // Taking the started intent consumes it, and receiveResult uses that intent to find the
        // request the result answers; the returned data is an empty Intent.
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void aGoodsEvaluatedIsCountedAsTheSellersOwn() throws Exception {
        String shop = signIn();
        ProductEvaluationListActivity list = list();
        // The count starts at zero only because signIn removed every stored evaluation of the
        // shop.
        waitUntil(() -> "我的评价（0）".equals(((TextView) list.findViewById(R.id.mine)).getText().toString()));
        list.findViewById(R.id.all).performClick();
        // one spec: its evaluation opens at once
        action(list, "数据线 1米");
        ProductEvaluationDetailActivity detail = detail(list);
        ((TextView) detail.findViewById(R.id.content)).setText("做工不错，充电快");
        detail.findViewById(R.id.submit).performClick();
        back(list, detail);
        // The count rises to one only after back delivered the detail's OK result to the list.
        waitUntil(() -> "我的评价（1）".equals(((TextView) list.findViewById(R.id.mine)).getText().toString()));
        synchronized (BackendServer.store()) {
            // Since signIn cleared the shop, the single evaluation found by shopkeeperid is the
            // one just submitted.
            JSONObject kept = BackendServer.store().find("evaluations", "shopkeeperid", shop);
            assertEquals("10020", kept.getString("products_id"));
            assertEquals("做工不错，充电快", kept.getString("content"));
        }
        list.findViewById(R.id.mine).performClick();
        // In the mine tab the row text carries the goods name with its spec appended.
        waitUntil(() -> texts(rows(list)).contains("数据线 1米 1米"));
        assertTrue(texts(rows(list)).contains("再次评价"));
    }

    @Test
    public void aGoodsOfSeveralSpecsIsEvaluatedInTheSpecChosen() throws Exception {
        signIn();
        ProductEvaluationListActivity list = list();
        list.findViewById(R.id.all).performClick();
        action(list, "手机壳");
        // The spec dialog is looked up by its class's simple name used as the fragment tag, and is
        // waited for because it is not attached at once.
        waitUntil(() -> list.getSupportFragmentManager().findFragmentByTag(GoodSelectSpecDialog.class.getSimpleName()) != null);
        GoodSelectSpecDialog dialog = (GoodSelectSpecDialog) list.getSupportFragmentManager().findFragmentByTag(GoodSelectSpecDialog.class.getSimpleName());
        waitUntil(() -> dialog.getView() != null && withText(dialog.getView(), "白色") != null);
        GoodsTestSupport.tap(withText(dialog.getView(), "白色"));
        // Choosing the option updates the product number the dialog shows before it is confirmed.
        assertEquals("商品编号：10011", ((TextView) dialog.getView().findViewById(R.id.id)).getText().toString());
        dialog.getView().findViewById(R.id.confirm).performClick();
        ProductEvaluationDetailActivity detail = detail(list);
        // The detail receives the id of the spec chosen in the dialog, not that of the goods.
        assertEquals("10011", detail.getIntent().getStringExtra("productId"));
        // an empty evaluation is not sent
        detail.findViewById(R.id.submit).performClick();
        // With the content left empty, submitting does not finish the detail.
        assertEquals(false, detail.isFinishing());
    }

    @Test
    public void aCustomersEvaluationNotPassedLeavesTheReview() throws Exception {
        String shop = signIn();
        String id;
        synchronized (BackendServer.store()) {
            // nextId gives an id no other test's row uses, so find by id returns this evaluation.
            id = String.valueOf(BackendServer.store().nextId("evaluation"));
            BackendServer.store().list("evaluations").put(new JSONObject().put("id", id).put("shopkeeperid", shop).put("seller_id", "")
                    .put("nick_name", "小李").put("zlogo_url", "").put("goods_id", "1001").put("products_id", "10010")
                    .put("content", "广告").put("state", "0").put("sys_time", "2026-12-01 10:00:00"));
        }
        ProductEvaluationListActivity list = list();
        // Checked right after list(), whose wait already saw the count; state "0" is what the list
        // counts as awaiting review.
        assertEquals("待审核评价（1）", ((TextView) list.findViewById(R.id.review)).getText().toString());
        action(list, "小李");
        ProductEvaluationDetailActivity detail = detail(list);
        waitUntil(() -> "广告".equals(((TextView) detail.findViewById(R.id.content)).getText().toString()));
        detail.findViewById(R.id.not_pass).performClick();
        waitUntil(() -> detail.getSupportFragmentManager().findFragmentByTag(EvaluationNotPassReasonDialog.class.getSimpleName()) != null);
        EvaluationNotPassReasonDialog reason = (EvaluationNotPassReasonDialog) detail.getSupportFragmentManager()
                .findFragmentByTag(EvaluationNotPassReasonDialog.class.getSimpleName());
        waitUntil(() -> reason.getView() != null);
        ((TextView) reason.getView().findViewById(R.id.content)).setText("与商品无关");
        // Confirming the reason ends the detail with an OK result, which back then checks and
        // hands on.
        reason.getView().findViewById(R.id.confirm).performClick();
        back(list, detail);
        waitUntil(() -> "待审核评价（0）".equals(((TextView) list.findViewById(R.id.review)).getText().toString()));
        synchronized (BackendServer.store()) {
            JSONObject kept = BackendServer.store().find("evaluations", "id", id);
            // Failing the evaluation stores state "2" together with the reason typed in the
            // dialog.
            assertEquals("2", kept.getString("state"));
            assertEquals("与商品无关", kept.getString("reason"));
        }
    }
}
