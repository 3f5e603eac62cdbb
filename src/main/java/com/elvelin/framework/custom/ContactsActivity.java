/*
 * Builds the list and the view model first. It then observes the customer answer and only after
 * that sends the request, so the reply always finds its observer. Each good answer replaces the
 * rows the adapter holds. The side bar and the search both work from those rows.
 */
package com.elvelin.framework.custom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.custom.adapter.ContactsAdapter;
import com.elvelin.framework.custom.req.CustomerListReq;
import com.elvelin.framework.custom.viewmodel.ContactsViewModel;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.widget.SideBar;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

/**
 * The seller's contacts (the IM tab's contacts icon): his customers under their initials, with the
 * letter index beside them; a contact opens the customer, the search looks among the contacts shown.
 */
public class ContactsActivity extends SuperActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        setTitle("联系人");
        final ContactsAdapter adapter = new ContactsAdapter(this);
        adapter.setShowInitials(true);
        final RecyclerView list = findViewById(android.R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        ContactsViewModel contactsModel = ViewModelProviders.of(this,
                new ContactsViewModel.Factory(getApplication())).get(ContactsViewModel.class);
        contactsModel.getCustomerResponse().observe(this, response -> {
            // If any level is missing (no answer, a failed one, no Data or no list), the screen
            // shows the backend's message when it has one, or else the generic request error. The
            // rows already shown stay as they are.
            if (response == null || !response.isSuccess() || response.Data == null || response.Data.customer_list == null) {
                showToast(response != null && !TextUtils.isEmpty(response.Message) ? response.Message : getString(R.string.requesterror));
                return;
            }
            // The rows are cleared before they are filled, so a repeated answer replaces the
            // contacts instead of doubling them.
            adapter.getItems().clear();
            adapter.getItems().addAll(response.Data.customer_list);
            adapter.notifyDataSetChanged();
        });
        ((SideBar) findViewById(R.id.sideBar)).setOnTouchingLetterChangedListener(letter -> {
            // A negative position means no contact falls under that letter, so the list stays
            // where it is.
            int position = adapter.positionOf(letter);
            if (position >= 0) {
                ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            }
        });
        // The search gets a copy of the rows taken at click time, so it only sees contacts that
        // have already loaded.
        findViewById(R.id.search).setOnClickListener(v -> startActivity(new Intent(this, ContactsSearchActivity.class)
                .putExtra("list", new ArrayList<>(adapter.getItems()))));
        CustomerListReq req = new CustomerListReq();
        req.seller_id = UserUtils.getUser().seller_id;
        // An empty keyword leaves the customer list unnarrowed, and browse_type stays at its
        // default 0.
        req.keyword = "";
        contactsModel.searchCustomers(req);
    }
}
