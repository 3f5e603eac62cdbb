/*
 * Signs in a new seller against BackendServer and builds TempActivity with no intent. It then
 * takes the MainPageFragment that the activity puts in R.id.content and checks the seller id and
 * name views against that sign-in.
 */
package com.selberix.asdsellerapk.main;

import static com.elvelin.framework.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.SelberixTestSupport;

import mainpage.MainPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The seller's page hosted on its own (nothing in the program starts the host: started by its intent) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TempActivityTest {

    @Test
    public void hostsTheSellersPageWithHisIdAndName() throws Exception {
        String mobile = SelberixTestSupport.newMobile();
        // The mobile is also the text expected in the name view further down.
        String seller = SelberixTestSupport.signedIn(mobile, "123456");
        ActivityController<TempActivity> controller = Robolectric.buildActivity(TempActivity.class).setup();
        MainPageFragment page = (MainPageFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.content);
        // The id view fills in once the seller data arrives, with the prefix "id:", so it is
        // polled; contentEquals compares against the CharSequence directly.
        assertTrue(waitFor(() -> ("id:" + seller).contentEquals(page.sellerIdView.getText())));
        assertEquals(mobile, page.sellerNameView.getText().toString());
        // The controller is torn down through pause and stop, in lifecycle order.
        controller.pause().stop().destroy();
    }
}
