package com.elvelin.framework.co_user.agent_for_client.other.client_account_balance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.co_user.agent_for_client.AgentForClientRequests;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.ToastUtils;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;

import java.util.Iterator;

/**
 * Shows one client's account balances as an expandable list, one always-expanded group per balance
 * record.
 */
public class ClientAccountBalanceActivity extends SuperActivity {

    /**
     * @param clientId  客户ID
     */
    public static void start(Context context, String clientId) {
        // The extra key "clientId" must match the key read back in onCreate.
        context.startActivity(new Intent(context, ClientAccountBalanceActivity.class).putExtra("clientId", clientId));
    }

    @BindView(R.id.progress)
    View progress;

    @BindView(butterknife.R.id.title)
    TextView title;

    @BindView(R.id.lv)
    ExpandableListView lv;

    private ClientAccountBalanceAdapter adapter;
    private UserEntity userEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_account_balance);
        ButterKnife.bind(this);

        title.setText("账户余额");

        // The session value is cast to UserEntity; its seller_id is sent with every balance
        // request.
        userEntity = (UserEntity) ShopSession.getUser().getValue();
        adapter = new ClientAccountBalanceAdapter(this);
        // Passing null removes the expand/collapse arrow; groups are expanded in code instead.
        lv.setGroupIndicator(null);
        lv.setAdapter(adapter);
        updateData(getIntent().getStringExtra("clientId"));
    }

    @OnClick(R.id.close)
    public void close() {
        finish();
    }

    public void updateData(String clientId) {
        // Clearing first keeps the previous client's balances from showing while the new request
        // is in flight.
        adapter.setData(null);
        progress.setVisibility(View.VISIBLE);
        // Observing with this activity as owner stops callbacks once it is destroyed.
        AgentForClientRequests.getClientAccountBalance(userEntity.seller_id, clientId).observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleResult((ClientAccountBalanceInfoRes) o);
            }

            public void handleResult(ClientAccountBalanceInfoRes res) {
                progress.setVisibility(View.GONE);
                if (res == null) {
                    ToastUtils.show(R.string.requesterror);
                } else if (!res.isSuccess()) {
                    ToastUtils.show(res.Message);
                } else {
                    if (res.Data != null) {
                        // Null records are dropped here so the list handed to the adapter holds
                        // only real items.
                        Iterator<ClientAccountBalanceInfoRes.Item> iterator = res.Data.iterator();
                        while (iterator.hasNext()) {
                            if (iterator.next() == null) {
                                iterator.remove();
                            }
                        }
                    }
                    adapter.setData(res.Data);
                    // Every group is expanded after the data is set, because the group rows carry
                    // no toggle.
                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        lv.expandGroup(i);
                    }
                }
            }
        });
    }
}
