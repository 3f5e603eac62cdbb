package com.elvelin.framework.cashier.v2.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.elvelin.framework.cashier.v2.CashierTests;
import com.elvelin.framework.cashier.v2.response.entity.ShopsEntity;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShopChangeDialogFragmentTest {

    private static ShopsEntity shop(String id, String name) {
        ShopsEntity shop = new ShopsEntity();
        shop.shopkeeperid = id;
        shop.shopkeepername = name;
        return shop;
    }

    /** The shop ticked in the list becomes the shop the cashier works for. */
    @Test
    public void chosenShopBecomesTheCurrentOne() {
        CashierTests.signIn();
        List<ShopsEntity> shops = new ArrayList<>();
        shops.add(shop("S1", "一号店"));
        shops.add(shop("S2", "二号店"));
        ShopChangeDialogFragment dialog = CashierTests.show(CashierTests.host(), ShopChangeDialogFragment.newInstance("切换门店", shops, shops.get(0), "确定", "取消"));
        ListView list = dialog.getDialog().findViewById(android.R.id.list);
        assertTrue(CashierTests.texts(list).contains("当前门店"));

        list.performItemClick(list.getChildAt(1), 1, 1);
        CashierTests.click(dialog.getDialog().findViewById(R.id.confirm));
        assertEquals("S2", ShopSession.getShop().getValue().shopkeeperid);
    }
}
