/*
 * Builds PayChannelFragment directly from an argument Bundle: three channels, a total of 100, a
 * sale amount of 80 and showHank set. It shows the fragment in a host activity and checks the
 * channel tiles, the discount and amount-due texts, that back does not close the dialog, and that
 * the tile at index 2 finishes the host.
 */
package com.elvelin.framework.cashier.v2.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.cashier.v2.CashierTests;
import com.elvelin.framework.cashier.v2.response.entity.PayChannelEntity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PayChannelFragmentTest {

    /**
     * Only code and name are set; the test reads nothing else from a channel.
     */
    private static PayChannelEntity channel(String code, String name) {
        PayChannelEntity channel = new PayChannelEntity();
        channel.code = code;
        channel.name = name;
        return channel;
    }

    /** The channels show as tiles with the discount and the amount due; with the hang-up tile, back stays and hanging up leaves the cashier's screens. */
    @Test
    public void channelsAndHangUp() {
        CashierTests.signIn();
        ArrayList<PayChannelEntity> channels = new ArrayList<>();
        channels.add(channel("5", "现金"));
        channels.add(channel("20", "微信"));
        // A channel with an empty code; three tiles are still drawn below.
        channels.add(channel("", "无代码"));
        Bundle args = new Bundle();
        args.putSerializable("list", channels);
        args.putDouble("total_amount_value", 100);
        args.putDouble("sale_amount_value", 80);
        // With showHank set, the dialog ignores the back key below.
        args.putBoolean("showHank", true);
        PayChannelFragment fragment = new PayChannelFragment();
        fragment.setArguments(args);
        SuperActivity cashier = CashierTests.host();
        Dialog dialog = CashierTests.show(cashier, fragment).getDialog();

        GridLayout tiles = dialog.findViewById(R.id.glyt);
        assertEquals(3, tiles.getChildCount());
        assertEquals("微信", ((TextView) tiles.getChildAt(1).findViewById(R.id.name)).getText().toString());
        String money = cashier.getString(R.string.money_param);
        // The discount shown is 100 − 80 = 20, and the amount due is the sale amount, 80.
        assertEquals(String.format(money, PriceFormatter.format(20.0)), ((TextView) dialog.findViewById(R.id.agio_amount)).getText().toString());
        assertEquals(String.format(money, PriceFormatter.format(80.0)), ((TextView) dialog.findViewById(R.id.accept_amount)).getText().toString());

        // Sends both the press and the release of back, the full key gesture, and the dialog must
        // still be showing after it.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        CashierTests.click(tiles.getChildAt(2));
        // Clicking the tile at index 2 finishes the host activity.
        assertTrue(cashier.isFinishing());
    }
}
