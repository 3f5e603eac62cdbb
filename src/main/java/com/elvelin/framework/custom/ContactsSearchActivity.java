package com.elvelin.framework.custom;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.custom.viewmodel.ContactsViewModel;
import com.elvelin.framework.custom.adapter.ContactsAdapter;
import com.elvelin.framework.custom.entity.ContactsEntity;
import com.elvelin.framework.custom.req.CustomerListReq;
import com.elvelin.framework.custom.response.CustomerResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.PinyinUtil;
import com.elvelin.framework.util.UserUtils;
import com.github.promeg.pinyinhelper.Pinyin;
import com.google.android.material.appbar.AppBarLayout;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactsSearchActivity extends SuperActivity {

    @BindView(R.id.option_search)
    EditText option_search;

    @BindView(R.id.clear)
    ImageView clear;
    @BindView(android.R.id.list)
    RecyclerView mListView;
    @BindView(R.id.result_empty)
    TextView result_empty;
    ContactsAdapter adapter;
    private UserEntity userEntity;
    private ContactsViewModel contactsModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_contacts_search);

        // 将ActionBar设置在Toolbar中
        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        toolbar.setLayoutParams(layoutParams);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View customNav = getLayoutInflater().inflate(R.layout.actionbar_view_search, null);
        customNav.setBackgroundResource(R.drawable.dot_line_bottom);
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        actionBar.setCustomView(customNav, layout);

        // Binding must follow setContentView, because the fields come from views in that layout;
        // clear and actionbar_back are found in the activity's own view tree.
        ButterKnife.bind(this);

        userEntity = UserUtils.getUser();

        contactsModel = ViewModelProviders.of(this,
                new ContactsViewModel.Factory(this.getApplication())).get(ContactsViewModel.class);

        option_search.setHint(R.string.customer_contacts_hint);
        mListView.setHasFixedSize(true);
        mListView.setItemAnimator(new DefaultItemAnimator());
        mListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ContactsAdapter(this);
        mListView.setAdapter(adapter);

        // When the caller passes a "list" extra, searching filters that list in memory; without
        // it, every keystroke queries the server.
        if (getIntent().hasExtra("list")) {
            List<ContactsEntity> list = (List<ContactsEntity>) getIntent().getSerializableExtra("list");
            contactsModel.getLocalMode().setValue(true);
            contactsModel.getContacts().setValue(list);
        } else {
            contactsModel.getLocalMode().setValue(false);
        }
        option_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit starts from an empty list with the empty-state hint hidden, so results
                // from a previous keyword never mix with the new ones.
                result_empty.setVisibility(View.GONE);
                String value = s.toString();
                if (TextUtils.isEmpty(value)) {
                    clear.setVisibility(View.GONE);
                    adapter.getItems().clear();
                    adapter.notifyDataSetChanged();
                    return;
                } else {
                    clear.setVisibility(View.VISIBLE);
                    adapter.getItems().clear();
                    adapter.notifyDataSetChanged();
                }

                // A null mode counts as local, so only an explicit false sends a request.
                Boolean isserver = contactsModel.getLocalMode().getValue();
                if (isserver != null && !isserver) {
                    //联网查询
                    CustomerListReq req = new CustomerListReq();
                    req.seller_id = userEntity.seller_id;
                    req.keyword = value;
                    contactsModel.searchCustomers(req);
                } else {
                    //本地查询
                    List<ContactsEntity> source = contactsModel.getContacts().getValue();
                    // With no local source the list stays empty and the empty hint stays hidden.
                    if (source == null || source.size() == 0)
                        return;

                    List<ContactsEntity> result = new ArrayList<>();
                    // Matching is case-insensitive: the keyword and every candidate are lowercased
                    // with the same locale.
                    String why = value.toLowerCase(Locale.CHINA);
                    for (ContactsEntity entity : source) {
                        // Match order: the whole py field must equal the keyword exactly, then the
                        // nickname may contain it, then the per-character pinyin, then the
                        // whole-string pinyin. An entity is added at most once.
                        if (!TextUtils.isEmpty(entity.py) && TextUtils.equals(entity.py.toLowerCase(Locale.CHINA), why)) {
                            result.add(entity);
                        } else if (!TextUtils.isEmpty(entity.nick_name) && entity.nick_name.toLowerCase(Locale.CHINA).contains(why)) {
                            result.add(entity);
                        } else if (!TextUtils.isEmpty(entity.nick_name)) {
                            // This branch runs only for an entity with a non-empty nick_name.
                            StringBuilder stringBuilder = new StringBuilder();

                            // Pinyin is built one character at a time and concatenated, so a
                            // keyword that spans several characters can still match.
                            for (int index = 0; index < entity.nick_name.length(); index++) {
                                stringBuilder.append(PinyinUtil.getPinyin(entity.nick_name.substring(index, index + 1)));
                            }
                            if (stringBuilder.toString().toLowerCase(Locale.CHINA).contains(why)) {
                                result.add(entity);
                            } else {
                                // Second pinyin form with an empty separator, checked only when
                                // the per-character form fails.
                                String entityPY = Pinyin.toPinyin(entity.nick_name, "");
                                if (entityPY.toLowerCase(Locale.CHINA).contains(why)) {
                                    result.add(entity);
                                }
                            }
                        }
                    }
                    // The empty hint is shown only for a local search that ran and found nothing.
                    result_empty.setVisibility(result.size() > 0 ? View.GONE : View.VISIBLE);
                    adapter.getItems().addAll(result);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Server results replace whatever the adapter holds, and a response that arrives after
        // the field was cleared is ignored.
        contactsModel.getCustomerResponse().observe(this, new Observer<CustomerResponse>() {
            @Override
            public void onChanged(@Nullable CustomerResponse customerResponse) {
                if (TextUtils.isEmpty(option_search.getText())) {
                    return;
                }
                // A failure shows a toast but does not return; the empty-state check below still
                // runs on the same response.
                if (customerResponse == null
                        || TextUtils.isEmpty(customerResponse.Code)
                        || !customerResponse.isSuccess()) {
                    if (customerResponse != null && !TextUtils.isEmpty(customerResponse.Message)) {
                        showToast(customerResponse.Message);
                    } else {
                        showToast(R.string.requesterror);
                    }
                }

                if (customerResponse == null
                        || customerResponse.Data == null
                        || customerResponse.Data.customer_list == null
                        || customerResponse.Data.customer_list.size() <= 0) {
                    adapter.getItems().clear();
                    adapter.notifyDataSetChanged();
                    result_empty.setVisibility(View.VISIBLE);
                } else {
                    adapter.getItems().clear();
                    result_empty.setVisibility(View.GONE);
                    adapter.getItems().addAll(customerResponse.Data.customer_list);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick(R.id.clear)
    public void clear() {
        // Clearing the text fires afterTextChanged with an empty value, which hides this button
        // and empties the list.
        option_search.setText("");
    }

    @OnClick(R.id.actionbar_back)
    public void actionbar_back() {
        // The custom action bar's back view does the same as the system back key.
        onBackPressed();
    }
}
