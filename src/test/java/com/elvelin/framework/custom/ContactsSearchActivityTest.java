/*
 * Tests ContactsSearchActivity in two modes. Without a list extra it searches the signed-in
 * seller's customers; with one it filters the handed-in ContactsEntity items. Text set on the
 * search field drives the result list, the empty hint and the clear icon. A tapped result starts
 * CustomerDetailActivity and finishes the search.
 */
package com.elvelin.framework.custom;

import static com.elvelin.framework.customer.CustomerTestSupport.await;
import static com.elvelin.framework.customer.CustomerTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.custom.entity.ContactsEntity;
import com.elvelin.framework.customer.CustomerTestSupport;
import com.elvelin.framework.customer.detail.CustomerDetailActivity;
import com.selberix.asdsellerapk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ContactsSearchActivityTest {

    /**
     * Signs in before each test so a search without a handed-in list has a seller whose customers
     * it looks among.
     */
    @Before
    public void signIn() throws Exception {
        CustomerTestSupport.signIn();
    }

    @Test
    public void searchesTheSellersCustomersAndOpensOne() {
        ContactsSearchActivity activity = Robolectric.buildActivity(ContactsSearchActivity.class).setup().get();
        RecyclerView list = activity.findViewById(android.R.id.list);
        ((EditText) activity.findViewById(R.id.option_search)).setText("小雨");
        // Without a handed-in list the results are awaited: one match, drawn as a row, before its
        // text is checked.
        await(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertTrue(shows(list, "小雨/王雨"));

        list.getChildAt(0).findViewById(R.id.view_list_main_content).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("C1001", started.getStringExtra("customerId"));
        // The search finishes itself as it opens the detail.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aKeywordNoCustomerHasShowsTheEmptyHint() {
        ContactsSearchActivity activity = Robolectric.buildActivity(ContactsSearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.option_search)).setText("无此人");
        // A keyword matching no customer shows result_empty and leaves the adapter empty.
        await(() -> activity.findViewById(R.id.result_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) activity.findViewById(android.R.id.list)).getAdapter().getItemCount());
    }

    /** With the contacts handed in, the search runs on them: by name, by the pinyin of the name, not by other letters. */
    @Test
    public void handedInContactsAreSearchedByNameAndPinyin() {
        ArrayList<ContactsEntity> contacts = new ArrayList<>();
        for (String name : new String[]{"张伟", "李娜"}) {
            ContactsEntity contact = new ContactsEntity();
            // customerid and nick_name are both the name, so the name alone tells the two apart.
            contact.customerid = name;
            contact.nick_name = name;
            contacts.add(contact);
        }
        ContactsSearchActivity activity = Robolectric.buildActivity(ContactsSearchActivity.class,
                new Intent().putExtra("list", (Serializable) contacts)).setup().get();
        EditText search = activity.findViewById(R.id.option_search);
        RecyclerView list = activity.findViewById(android.R.id.list);

        // These counts are asserted right after setText with no wait, so with a handed-in list the
        // filtering happens on the text change itself. zhangw matches 张伟 by pinyin, 娜 matches 李娜
        // by character, and xyz matches neither and shows the empty hint.
        search.setText("zhangw");
        assertEquals(1, list.getAdapter().getItemCount());
        search.setText("娜");
        assertEquals(1, list.getAdapter().getItemCount());
        search.setText("xyz");
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.result_empty).getVisibility());
        // Emptied text leaves the clear icon not visible.
        search.setText("");
        assertFalse(activity.findViewById(R.id.clear).getVisibility() == View.VISIBLE);
    }

    /** A handed-in contact without a nickname is passed over by the search. */
    @Test
    public void aContactWithoutANicknameIsPassedOver() {
        ArrayList<ContactsEntity> contacts = new ArrayList<>();
        // The first contact's nick_name is left unset, so it is null.
        ContactsEntity unnamed = new ContactsEntity();
        unnamed.customerid = "C1";
        contacts.add(unnamed);
        ContactsEntity named = new ContactsEntity();
        named.customerid = "C2";
        named.nick_name = "张伟";
        contacts.add(named);
        ContactsSearchActivity activity = Robolectric.buildActivity(ContactsSearchActivity.class,
                new Intent().putExtra("list", (Serializable) contacts)).setup().get();
        ((EditText) activity.findViewById(R.id.option_search)).setText("zhangw");
        // One result means 张伟 is found by pinyin and the contact without a nickname is not
        // counted.
        assertEquals(1, ((RecyclerView) activity.findViewById(android.R.id.list)).getAdapter().getItemCount());
    }
}
