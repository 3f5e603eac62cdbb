/*
 * Opens ContactsActivity from the contacts icon of the IM tab and checks that it lists the seeded
 * seller's three customers under their initials. It then checks that the search button starts
 * ContactsSearchActivity with the loaded contacts as its list extra.
 */
package com.elvelin.framework.custom;

import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.activity.TabTestSupport;
import com.elvelin.framework.customer.CustomerTestSupport;
import com.elvelin.framework.im.IMFragment;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {

    /** The IM tab's contacts icon lists the seller's customers (the seed's of seller 9002) under their initials; the search gets them to look among. */
    @Test
    public void theImTabsContactsIconListsTheContacts() throws Exception {
        CustomerTestSupport.signIn();
        TabTestSupport.select(TabTestSupport.startTabs(), IMFragment.class).getView().findViewById(R.id.option_icon).performClick();
        // The icon's click is read from the application's shadow, not from an activity's.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ContactsActivity.class.getName(), open.getComponent().getClassName());

        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class, open).setup().get();
        RecyclerView list = contacts.findViewById(android.R.id.list);
        // Three rows are awaited, as the contacts load after the activity is set up.
        waitUntil(() -> list.getChildCount() == 3);
        List<String> initials = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView initial = list.getChildAt(i).findViewById(R.id.initials);
            // A hidden initial is recorded as an empty string; the expected A, L, X means each of
            // the three rows shows its own letter.
            initials.add(initial.getVisibility() == View.VISIBLE ? initial.getText().toString() : "");
        }
        assertEquals(Arrays.asList("A", "L", "X"), initials);

        contacts.findViewById(R.id.search).performClick();
        Intent search = shadowOf(contacts).getNextStartedActivity();
        assertEquals(ContactsSearchActivity.class.getName(), search.getComponent().getClassName());
        // The search receives all three loaded contacts, so it can look among them without loading
        // again.
        assertEquals(3, ((List<?>) search.getSerializableExtra("list")).size());
    }
}
