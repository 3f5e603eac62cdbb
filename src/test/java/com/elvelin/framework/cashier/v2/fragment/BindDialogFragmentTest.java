/*
 * Opens BindDialogFragment in a host activity, types a mobile and asks for a code, then confirms
 * with either the code the store holds for that mobile or a wrong one. The confirm listener sets
 * bound, and tests check it together with the "member_binds" list in the store. Each test uses its
 * own card and mobile, so their store entries stay apart.
 */
package com.elvelin.framework.cashier.v2.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.elvelin.framework.cashier.v2.CashierTests;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BindDialogFragmentTest {

    /**
     * An array, so the listener's lambda can set it; JUnit builds a new test instance for each
     * test, which resets it.
     */
    private final boolean[] bound = new boolean[1];

    /**
     * Returns only after the "验证码已发送" toast, so the store already holds the code for this mobile.
     */
    private Dialog bindDialog(String card, String mobile) {
        CashierTests.signIn();
        BindDialogFragment fragment = BindDialogFragment.newInstance("绑定会员卡", card, "确定", "取消");
        // Confirm listener.
        fragment.setOnConfirmListener(() -> bound[0] = true);
        Dialog dialog = CashierTests.show(CashierTests.host(), fragment).getDialog();
        ((EditText) dialog.findViewById(R.id.mobile)).setText(mobile);
        CashierTests.click(dialog.findViewById(R.id.get_code));
        CashierTests.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        return dialog;
    }

    /** The code sent to the mobile binds the member card to it. */
    @Test
    public void codeSentToTheMobileBindsTheCard() throws Exception {
        Dialog dialog = bindDialog("88000005", "13900000005");
        ((EditText) dialog.findViewById(R.id.code)).setText(BackendServer.store().smsCode("13900000005"));
        CashierTests.click(dialog.findViewById(R.id.confirm));
        CashierTests.await(() -> bound[0]);
        assertFalse(dialog.isShowing());
        // The store now binds the card to the mobile.
        assertEquals("13900000005", BackendServer.store().find("member_binds", "card", "88000005").getString("mobile"));
    }

    /** A wrong code is refused with the server's message, and the dialog stays for another try. */
    @Test
    public void wrongCodeIsRefused() throws Exception {
        Dialog dialog = bindDialog("88000006", "13900000006");
        ((EditText) dialog.findViewById(R.id.code)).setText("000000x");
        CashierTests.click(dialog.findViewById(R.id.confirm));
        CashierTests.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertFalse(bound[0]);
        // Nothing was bound, and the code is still stored, so another try can use it.
        assertEquals(null, BackendServer.store().find("member_binds", "card", "88000006"));
        assertNotNull(BackendServer.store().smsCode("13900000006"));
    }

    /** Cancelled while the code's countdown runs, the dialog goes and its countdown with it. */
    @Test
    public void cancelledDuringTheCountdown() {
        Dialog dialog = bindDialog("88000007", "13900000007");
        CashierTests.click(dialog.findViewById(R.id.cancel));
        assertFalse(dialog.isShowing());
        // Idling 2 s runs any countdown ticks due after the dismissal; the test passes as long as
        // none of them throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
