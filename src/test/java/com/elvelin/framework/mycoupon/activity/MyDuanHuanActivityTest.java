/*
 * Exercises the coupon code exchange screen that the coupons screen opens. The exchange helper
 * reaches that screen through the coupons screen's option button, types a code, sends it, and
 * waits until the result dialog shows the backend's answer. The success test then confirms the
 * dialog and checks both the screen's result and the store's newest coupons_got row. The refusal
 * test seeds the same code under another seller first and expects the backend's refusal text in
 * the dialog.
 */
package com.elvelin.framework.mycoupon.activity;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.elvelin.framework.StartTestSupport;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyDuanHuanActivityTest {

    /**
     * Returns null while no dialog has been shown, or while the latest one is hidden. This lets
     * waitUntil keep polling until the answer dialog is actually up, instead of failing on a stale
     * or missing dialog.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null || !dialog.isShowing() ? null : dialog.getWindow().findViewById(R.id.duihuan_txt);
        return text == null ? null : text.getText().toString();
    }

    /** My coupons' exchange opened, the code typed and sent, until the backend's answer shows in its dialog. */
    static ActivityController<MyDuanHuanActivity> exchange(String code, String answer) throws Exception {
        // The coupons screen is only built to produce the intent that its option button starts. It
        // is destroyed once that intent is in hand, so only the exchange screen stays live.
        ActivityController<MyCouPonActivity> mine = Robolectric.buildActivity(MyCouPonActivity.class).setup();
        tap(mine.get().findViewById(R.id.option_text));
        Intent open = nextStarted(mine.get());
        assertEquals(MyDuanHuanActivity.class.getName(), open.getComponent().getClassName());
        mine.destroy();
        ActivityController<MyDuanHuanActivity> controller = Robolectric.buildActivity(MyDuanHuanActivity.class, open).setup();
        MyDuanHuanActivity screen = controller.get();
        // Typing waits until the screen's txt view has filled in. Sending earlier would race the
        // screen's own first load.
        waitUntil(() -> ((TextView) screen.findViewById(R.id.txt)).getText().length() > 0);
        ((EditText) screen.findViewById(R.id.edit_duihuan)).setText(code);
        // The exchange screen reuses the option_text id for its send button, so the same tap call
        // serves both screens.
        tap(screen.findViewById(R.id.option_text));
        waitUntil(() -> answer.equals(dialogText()));
        return controller;
    }

    /** My coupons' exchange takes a handed-out code: the coupon is the seller's, the screen closes with its result. */
    @Test
    public void aCodeIsExchangedForItsCoupon() throws Exception {
        String seller = signIn();
        ActivityController<MyDuanHuanActivity> controller = exchange("DH2026A", "成功");
        tap(ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.btn_ok));
        // A result code of 1 is what the screen sets once the success dialog's OK button is
        // pressed.
        assertEquals(1, shadowOf(controller.get()).getResultCode());
        JSONArray got;
        // The store is read under the same monitor these tests take for every write. The newest
        // row is the last one in coupons_got, which the exchange is expected to append.
        synchronized (BackendServer.store()) {
            got = BackendServer.store().list("coupons_got");
            assertEquals(seller, got.getJSONObject(got.length() - 1).optString("seller_id"));
            assertEquals("C701", got.getJSONObject(got.length() - 1).optString("content_id"));
        }
        controller.destroy();
    }

    /** A code already exchanged is refused with the backend's reason; the screen stays. */
    @Test
    public void aUsedCodeIsRefused() throws Exception {
        // A different seller owns the code before the signed-in seller tries it, so the backend
        // must answer 兑换码已使用 rather than 成功.
        String first = StartTestSupport.newSeller().optString("seller_id");
        synchronized (BackendServer.store()) {
            BackendServer.store().list("coupons_got").put(new org.json.JSONObject().put("seller_id", first)
                    .put("content_id", "C701").put("code", "DH2026A"));
        }
        String seller = signIn();
        exchange("DH2026A", "兑换码已使用").destroy();
    }
}
