package com.elvelin.framework.pickshopping.ui;

import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.elvelin.framework.bogal.enty.GlobalEnty;
import com.elvelin.framework.co_user.CoUserTestSupport;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import org.robolectric.Robolectric;

/** What the P08 tests share: a signed-in seller of the stand-in and the goods its search finds. */
final class PickShoppingTestSupport {

    static final String PRODUCT_URL = "https://m.shop.example/goods/detail?id=";

    private PickShoppingTestSupport() {
    }

    /** A new seller of the stand-in signed in through the program's login on a new device; its id. */
    static String signIn() throws Exception {
        String sellerId = CoUserTestSupport.signIn();
        PrefsManager.getInstance().putString("produbasecturl", PRODUCT_URL);
        return sellerId;
    }

    /** The search screen as the pick-shopping tab starts it, its list filled for the keyword. */
    static PickshoppingSearchActivity search(String keyword, String... shown) throws Exception {
        Intent intent = new Intent().putExtra("UserEntity", UserUtils.getUser()).putExtra("producturl", PRODUCT_URL);
        PickshoppingSearchActivity search = Robolectric.buildActivity(PickshoppingSearchActivity.class, intent).setup().get();
        search.keyEdt.setText(keyword);
        search.findViewById(R.id.option_search_icon).performClick();
        ListView list = search.findViewById(android.R.id.list);
        waitUntil(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 8000);
            return texts(list).containsAll(java.util.Arrays.asList(shown));
        });
        return search;
    }

    /** The goods detail opened from the search's row of this goods. */
    static PickShoppingPutawayDetailActivity detail(String goodsName) throws Exception {
        PickshoppingSearchActivity search = search(goodsName, goodsName);
        ListView list = search.findViewById(android.R.id.list);
        for (int i = 0; i < search.adapter.getList().size(); i++) {
            if (goodsName.equals(((GlobalEnty) search.adapter.getList().get(i)).getShopTitle())) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        return CoUserTestSupport.startNext(PickShoppingPutawayDetailActivity.class);
    }

    /** The shown view under root with this text, clicked. */
    static void click(Activity activity, String text) {
        CoUserTestSupport.click(activity.getWindow().getDecorView(), text);
    }

    static boolean shows(View root, String text) {
        return texts(root).contains(text);
    }
}
