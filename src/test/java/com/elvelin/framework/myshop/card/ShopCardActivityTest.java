package com.elvelin.framework.myshop.card;

import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elvelin.framework.StartTestSupport;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The card of the shop the seller works in (nothing in the tree starts it: started by its intent). */
@RunWith(RobolectricTestRunner.class)
public class ShopCardActivityTest {

    /**
     * The card shows the shop with its phone, address and services and the mini program's code of
     * its page; the picture to save shows the same card.
     */
    @Test
    public void showsTheShopsCardAndItsPicture() throws Exception {
        // seller 9001 works at S1
        StartTestSupport.signInAt("9001");

        ShopCardActivity card = Robolectric.buildActivity(ShopCardActivity.class).setup().get();
        assertTrue(waitFor(() -> card.data != null && card.data.name != null && card.data.code != null));
        List<String> shown = texts(card.findViewById(R.id.sv));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("天河旗舰店", "020-38880001", "广东省广州市天河区天河路100号",
                "天河旗舰店\n微信扫码或长按识别")));
        assertEquals(2, card.services.getAdapter().getCount());
        assertTrue(card.data.code.startsWith("data:image/jpeg;base64,"));

        card.findViewById(R.id.btn_preview).performClick();
        Intent intent = shadowOf(card).getNextStartedActivity();
        LocalShopCardActivity picture = Robolectric.buildActivity(LocalShopCardActivity.class, intent).setup().get();
        assertTrue(texts(picture.findViewById(R.id.content)).containsAll(shown));
        assertEquals(2, picture.services.getAdapter().getCount());
    }
}
