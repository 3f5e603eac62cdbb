package com.elvelin.framework.pickshopping.ui.v2;

import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.drawerlayout.widget.DrawerLayout;

import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The goods list's 筛选 and the goods detail's rows below the screen, touched as a finger does. */
@RunWith(RobolectricTestRunner.class)
public class GoodsScreensTest {

    /** The goods list's 筛选 opens its drawer of screens; one chosen and a lowest price typed, 重置 clears both. */
    @Test
    public void aChosenFilterIsReset() throws Exception {
        GoodsTestSupport.signIn();
        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class, new Intent().putExtra("name", "数据线")
                .putExtra("search_type", 0)).setup().get();
        View filter = list.findViewById(R.id.header_filter);
        // 筛选 works once the screens came
        waitUntil(filter::hasOnClickListeners);
        GoodsTestSupport.tap(filter);
        DrawerLayout drawer = list.findViewById(R.id.drawer_layout);
        // the drawer slides in on the frames drawn
        View screen = list.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        waitUntil(() -> {
            screen.draw(frame);
            return drawer.isDrawerOpen(Gravity.END);
        });
        ViewGroup grid = list.findViewById(R.id.filter_grid);
        assertEquals(Arrays.asList("配件", "手机", "海外直邮"), texts(grid));
        CompoundButton accessories = (CompoundButton) grid.getChildAt(0);
        GoodsTestSupport.tap(accessories);
        assertTrue(accessories.isChecked());
        EditText lowest = list.findViewById(R.id.filter_min);
        lowest.setText("10");

        GoodsTestSupport.tap(list.findViewById(R.id.reset));
        assertFalse(accessories.isChecked());
        assertEquals("", lowest.getText().toString());
    }

    /** The goods detail's 购物车, below the screen, is reached by scrolling and opens the cart. */
    @Test
    public void theDetailsCartIsReachedByScrolling() throws Exception {
        GoodsTestSupport.signIn();
        GoodsDetailActivity detail = GoodsBuyTest.detail("数据线", "数据线 1米  19.9");
        View cart = detail.findViewById(R.id.trolley_layout);
        assertFalse(cart.getGlobalVisibleRect(new Rect()));
        GoodsTestSupport.scrollTo(cart);
        GoodsTestSupport.tap(cart);
        startNext(TrolleyActivity.class);
    }
}
