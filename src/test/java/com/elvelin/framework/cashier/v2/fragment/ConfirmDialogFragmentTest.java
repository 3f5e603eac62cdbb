/*
 * Checks ConfirmDialogFragment against an "account_checks" entry in the store. The confirm button
 * consults the check whose id matches the QR's id: while it is unconfirmed the dialog stays and
 * shows a toast, and once it is confirmed the use listener gets the id and the dialog closes. The
 * test flips the same JSONObject it put in the list, so the next confirm sees the change without
 * another write.
 */
package com.elvelin.framework.cashier.v2.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ImageView;

import com.elvelin.framework.cashier.v2.CashierTests;
import com.elvelin.framework.cashier.v2.response.entity.QREntity;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogFragmentTest {

    /** The account is used once the member has confirmed it with the QR code; before that the dialog says so. */
    @Test
    public void accountIsUsedOnceTheMemberConfirmed() throws Exception {
        CashierTests.signIn();
        JSONObject check = new JSONObject().put("id", "CHK1").put("card", "88000002").put("confirmed", false);
        BackendServer.store().list("account_checks").put(check);
        QREntity qr = new QREntity();
        qr.id = "CHK1";
        // The dialog draws its QR code from this url, which is why a drawable must be set.
        qr.url = "https://member.shop.example/confirm?id=CHK1";
        ConfirmDialogFragment fragment = ConfirmDialogFragment.newInstance("提示", "请会员扫码确认", "已确认", qr);
        String[] used = new String[1];
        fragment.setOnUseListener(id -> used[0] = id);
        Dialog dialog = CashierTests.show(CashierTests.host(), fragment).getDialog();
        assertNotNull(((ImageView) dialog.findViewById(R.id.qrcode)).getDrawable());

        CashierTests.click(dialog.findViewById(R.id.confirm));
        // The toast text comes from the app's own resource, so the check follows its wording.
        String notYet = dialog.getContext().getString(R.string.cashier_v2_settlement_dialog_confirm_msg);
        CashierTests.await(() -> notYet.equals(ShadowToast.getTextOfLatestToast()));
        // The listener has not been called yet, and the dialog stays open for another try.
        assertNull(used[0]);
        assertTrue(dialog.isShowing());

        // Changes the stored check itself, since org.json lists hold the object put into them.
        check.put("confirmed", true);
        CashierTests.click(dialog.findViewById(R.id.confirm));
        CashierTests.await(() -> used[0] != null);
        assertEquals("CHK1", used[0]);
        assertFalse(dialog.isShowing());
    }
}
