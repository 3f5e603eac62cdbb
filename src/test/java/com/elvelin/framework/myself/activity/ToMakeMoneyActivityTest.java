/*
 * Opens the make-money page for a signed-in seller, using the intent
 * MyFriendsActivityTest.withUser builds. It waits until the page has loaded its share data, then
 * clicks the share button and inspects the popup window the application showed last. That popup
 * must be a ShareDialog that is showing, and its private url field must end in the seller's id.
 */
package com.elvelin.framework.myself.activity;

import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.myself.activity.MyFriendsActivityTest.withUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.PopupWindow;

import com.elvelin.framework.bounty.util.ShareDialog;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ToMakeMoneyActivityTest {

    /** The make-money page's one way to share opens the share choice with the seller's own invitation link. */
    @Test
    public void sharesTheSellersInvitationLink() throws Exception {
        String seller = signIn();
        ActivityController<ToMakeMoneyActivity> controller = Robolectric.buildActivity(ToMakeMoneyActivity.class,
                withUser(ToMakeMoneyActivity.class)).setup();
        ToMakeMoneyActivity page = controller.get();
        // urltype1 is read by reflection; it is filled by an asynchronous load, and the share
        // button is clicked only after it is set.
        assertTrue(waitFor(() -> ReflectionHelpers.getField(page, "urltype1") != null));
        page.findViewById(R.id.bountymoney_sharebtn).performClick();
        // The application shadow's latest popup window is the one the share click just opened.
        PopupWindow shown = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(shown instanceof ShareDialog && shown.isShowing());
        // The expected link is the fixed invite prefix plus the seller id; a seller with id 42
        // would give the link ending in seller_id=42.
        assertEquals("https://www.shop.example/invite.html?from=app&seller_id=" + seller,
                ReflectionHelpers.getField(shown, "url"));
        shown.dismiss();
        controller.destroy();
    }
}
