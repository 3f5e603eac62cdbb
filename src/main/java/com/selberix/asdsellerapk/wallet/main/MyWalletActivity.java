package com.selberix.asdsellerapk.wallet.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import b.b.k.c_2;
import b.m.q;
import b.m.t;
import b.m.u;

import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.task.record.list.TaskRecordListActivity;
import com.selberix.asdsellerapk.user.UserEntity;
import com.selberix.asdsellerapk.wallet.flow.WalletFlowActivity;

import app.seller.core.util.PriceUtils;
import app.seller.core.wallet.main.MyWalletViewModel;

/**
 * 我的钱包
 */
public class MyWalletActivity extends c_2 implements View.OnClickListener {
    public MyWalletViewModel viewModel;
    public SwipeRefreshLayout refreshLayout;
    public TextView balanceView;
    public TextView withdrawalView;
    public TextView mentionView;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent;
        if (id == R.id.tab1) {
            intent = new Intent(this, WalletFlowActivity.class);
        } else if (id == R.id.tab2) {
            intent = new Intent(this, TaskRecordListActivity.class);
        } else {
            // Clicks from any other view are ignored, and no screen is opened.
            return;
        }

        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_wallet_activity);

        this.refreshLayout = findViewById(R.id.refresh);

        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                viewModel.refresh();
            }
        });

        this.balanceView = findViewById(R.id.tv1);
        this.withdrawalView = findViewById(R.id.tv2);
        this.mentionView = findViewById(R.id.tv3);

        View tab1 = findViewById(R.id.tab1);
        View tab2 = findViewById(R.id.tab2);

        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);

        // The balance comes from the app-wide user data rather than from this screen's view model,
        // so it also changes when user data is updated elsewhere.
        final App app = App.getInstance();
        app.userData.h(this, new q<UserEntity>() {
            @Override
            public void a(UserEntity entity) {
                // Dereferences entity without a null check, unlike the guideEntity observer below.
                balanceView.setText(PriceUtils.format(entity.balance_amount));
            }
        });


        u viewModelProvider = new u(this, new u.a() {
            @Override
            public <T extends t> T a(Class<T> modelClass) {

                // Always returns a MyWalletViewModel, whatever modelClass is asked for.
                return (T) new MyWalletViewModel(getApplication());
            }
        });

        viewModel = viewModelProvider.a(MyWalletViewModel.class);

        viewModel.guideEntity.h(this, new q<MyGuideEntityResponse.MySelfGuideEntity>() {
            @Override
            public void a(MyGuideEntityResponse.MySelfGuideEntity entity) {
                // Null means the overview has not loaded or failed; the previous text is left
                // unchanged.
                if (entity == null) {
                    return;
                }

                withdrawalView.setText(PriceUtils.format(entity.withdrawal_amount));
                mentionView.setText(PriceUtils.format(entity.mention_amount));
            }
        });
        viewModel.refreshing.h(this, new q<Boolean>() {
            @Override
            public void a(Boolean b) {
                // A null value stops the spinner, just like false.
                refreshLayout.setRefreshing(Boolean.TRUE.equals(b));
            }
        });
    }
}
