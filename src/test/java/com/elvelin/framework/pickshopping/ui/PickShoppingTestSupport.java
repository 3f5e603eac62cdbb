package com.elvelin.framework.pickshopping.ui;

import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.elvelin.framework.co_user.CoUserTestSupport;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import java.util.concurrent.CountDownLatch;

import org.robolectric.Robolectric;

import backend.BackendServer;

/** What the pick shopping tests share: a signed-in seller of the stand-in and the goods its search finds. */
public final class PickShoppingTestSupport {

    private PickShoppingTestSupport() {
    }

    /** A new seller of the stand-in signed in through the program's login on a new device; its id. */
    static String signIn() throws Exception {
        return CoUserTestSupport.signIn();
    }

    /** The goods pages' base link the stand-in answers (the sign-in's start stores it). */
    static String productUrl() throws Exception {
        return BackendServer.store().seed.getJSONObject("shop_urls").getString("produbasecturl");
    }

    /** The search screen as the pick-shopping tab starts it, its list filled for the keyword. */
    static PickshoppingSearchActivity search(String keyword, String... shown) throws Exception {
        Intent intent = new Intent().putExtra("UserEntity", UserUtils.getUser()).putExtra("producturl", productUrl());
        PickshoppingSearchActivity search = Robolectric.buildActivity(PickshoppingSearchActivity.class, intent).setup().get();
        type(search.keyEdt, keyword);
        search.findViewById(R.id.option_search_icon).performClick();
        ListView list = search.findViewById(android.R.id.list);
        waitUntil(() -> texts(list).contains(shown[0]));
        for (String text : shown) {
            swipeTo(list, text);
        }
        return search;
    }

    /** The keyword typed, as a user types it before he taps search: the history it matches has come (the search's tasks run one after another). */
    public static void type(EditText keyEdt, String keyword) throws Exception {
        keyEdt.setText(keyword);
        CountDownLatch matched = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(matched::countDown);
        waitUntil(() -> matched.getCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The goods detail opened from the search's row of this goods. */
    static PickShoppingPutawayDetailActivity detail(String goodsName) throws Exception {
        PickshoppingSearchActivity search = search(goodsName, goodsName);
        tapRow(search.findViewById(android.R.id.list), goodsName);
        return CoUserTestSupport.startNext(PickShoppingPutawayDetailActivity.class);
    }

    /** The list swiped up as a finger does (held, no fling) until a row shows this text. */
    static void swipeTo(ListView list, String text) {
        for (int i = 0; i < 10 && !texts(list).contains(text); i++) {
            GoodsTestSupport.swipe(list, 3 / 4f, 1 / 4f);
        }
        if (!texts(list).contains(text)) {
            throw new AssertionError("no " + text + " in " + texts(list));
        }
    }

    /**
     * The list's row that shows this text, brought on the screen and tapped as a finger does (found
     * again after each scroll; a row taller than the list is tapped where it shows); the list clicks
     * it once the row's pressed state has shown.
     */
    static void tapRow(ListView list, String text) throws Exception {
        swipeTo(list, text);
        if (row(list, text).getHeight() <= list.getHeight()) {
            GoodsTestSupport.scrollTo(row(list, text));
        }
        GoodsTestSupport.tapRow(row(list, text));
    }

    private static View row(ViewGroup list, String text) {
        View view = CoUserTestSupport.withText(list, text);
        if (view == null) {
            throw new AssertionError("no " + text + " in " + texts(list));
        }
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The shown view under root with this text, clicked. */
    static void click(Activity activity, String text) {
        CoUserTestSupport.click(activity.getWindow().getDecorView(), text);
    }

    static boolean shows(View root, String text) {
        return texts(root).contains(text);
    }
}
