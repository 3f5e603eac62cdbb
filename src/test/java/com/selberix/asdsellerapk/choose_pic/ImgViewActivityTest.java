/*
 * Checks the image viewer through its own start path and also with an empty list. A plain host
 * activity calls ImgViewActivity.start, and the intent that call recorded is replayed into a fresh
 * controller. The test then reads the title bar and the ViewPager. The second test builds the
 * intent by hand with an empty "data" list.
 */
package com.selberix.asdsellerapk.choose_pic;

import static com.elvelin.framework.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.SelberixTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImgViewActivityTest {

    /** The viewer opens at the image tapped and names its place among them; paging moves the name along. */
    @Test
    public void theViewerShowsTheImagesFromTheOneTapped() throws Exception {
        // There are two images and the start index is 1, so the title shows position 1 + 1 = 2 of
        // 2.
        ArrayList<String> images = new ArrayList<>(Arrays.asList(SelberixTestSupport.photo("first").toString(), SelberixTestSupport.photo("second").toString()));
        ActivityController<android.app.Activity> host = Robolectric.buildActivity(android.app.Activity.class).setup();
        ImgViewActivity.start(host.get(), images, 1);
        // Robolectric records started activities instead of launching them; this pops that intent
        // so the viewer can be built from exactly what start sent.
        Intent intent = org.robolectric.Shadows.shadowOf(host.get()).getNextStartedActivity();
        host.destroy();
        ActivityController<ImgViewActivity> controller = Robolectric.buildActivity(ImgViewActivity.class, intent).setup();
        ImgViewActivity activity = controller.get();
        // The title shows the position as index plus one over the count.
        assertEquals("查看图片(2/2)", activity.titleBar.titleView.getText().toString());
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        // The title follows the page change through the pager's callbacks, which can arrive after
        // setCurrentItem returns, so it is polled.
        assertTrue(waitFor(() -> "查看图片(1/2)".equals(activity.titleBar.titleView.getText().toString())));
        controller.destroy();
    }

    /** Without images the viewer closes at once. */
    @Test
    public void noImagesCloseTheViewer() throws Exception {
        ActivityController<ImgViewActivity> controller = Robolectric.buildActivity(ImgViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImgViewActivity.class).putExtra("data", new ArrayList<String>())).setup();
        // The viewer has already finished during setup, before any page could show.
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }
}
