package com.elvelin.framework.cashier.v2.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.activity.TabActivity;
import com.elvelin.framework.cashier.v2.CashierTests;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ShopChangeDialogFragmentTest {

    /**
     * A seller of two shops signed in works for the first (also after the keeper of his second signed in
     * on the phone), and the tab screen asks him which: the shop he ticks becomes the one the cashier
     * works for, with its storage.
     */
    @Test
    public void chosenShopBecomesTheCurrentOne() throws Exception {
        StartTestSupport.signInAt("9003");
        ActivityController<TabActivity> tabs = StartTestSupport.startTabs("9002");
        assertEquals("S1", ShopSession.getShop().getValue().shopkeeperid);
        assertEquals("刘导购", ShopSession.getSaleShop().getValue().name);
        ShopChangeDialogFragment dialog = (ShopChangeDialogFragment) tabs.get().getSupportFragmentManager()
                .findFragmentByTag(ShopChangeDialogFragment.class.getName());
        ListView list = dialog.getDialog().findViewById(android.R.id.list);
        String shown = CashierTests.texts(list);
        assertTrue(shown, shown.contains("天河旗舰店") && shown.contains("当前门店") && shown.contains("越秀社区店"));

        list.performItemClick(list.getChildAt(1), 1, 1);
        CashierTests.click(dialog.getDialog().findViewById(R.id.confirm));
        assertEquals("S2", ShopSession.getShop().getValue().shopkeeperid);
        CashierTests.await(() -> "K2".equals(ShopSession.getStorage().getValue().storageid));
        tabs.pause().stop().destroy();
    }
}
