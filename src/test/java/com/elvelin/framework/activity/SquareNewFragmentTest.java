package com.elvelin.framework.activity;

import static com.elvelin.framework.co_user.CoUserTestSupport.click;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import com.elvelin.framework.myshop.ui.ShopHomeActivity;
import com.elvelin.framework.web.WebViewActivity;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The newer square page: the shops on top with their sections (a layout by the section's type), the
 * hot goods under them; a shop opens its home, a section's image what its jump fields choose. Its
 * code runs inside TabActivity (it casts its host), which no menu gives it a tab of: it is shown there.
 */
@RunWith(RobolectricTestRunner.class)
public class SquareNewFragmentTest {

    @Test
    public void showsTheShopsAndHotGoodsAndOpensThem() throws Exception {
        TabTestSupport.signIn();
        TabActivity activity = TabTestSupport.startTabs();
        SquareNewFragment square = new SquareNewFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, square).commitNow();
        waitUntil(() -> texts(square.getView()).containsAll(java.util.Arrays.asList("星辰配件旗舰店", "星辰手机官方店", "智能手机 X1")));

        LinearLayout shops = square.getView().findViewById(R.id.square_top_parent);
        LinearLayout accessories = shops.getChildAt(0).findViewById(R.id.content);
        accessories.getChildAt(0).findViewById(R.id.a20).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.shop.example/v1/sale.html", web.getStringExtra("url"));

        click(square.getView(), "星辰手机官方店");
        Intent shop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShopHomeActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("102", shop.getStringExtra("vid"));
    }
}
