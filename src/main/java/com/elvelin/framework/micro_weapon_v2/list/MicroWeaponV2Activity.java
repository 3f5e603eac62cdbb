package com.elvelin.framework.micro_weapon_v2.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.common.event.MessageEvent;
import com.elvelin.framework.micro_weapon_v2.entity.WeaponsListRes;
import com.elvelin.framework.micro_weapon_v2.one.OneShareDialog;
import com.elvelin.framework.util.ToastUtils;
import com.yalantis.ucrop.R;

import java.util.List;

public class MicroWeaponV2Activity extends SuperActivity implements TabsAdapter.OnTabClickListener {

    @BindView(com.selberix.asdsellerapk.R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(com.selberix.asdsellerapk.R.id.progress)
    View progress;
    @BindView(com.selberix.asdsellerapk.R.id.tabs)
    RecyclerView tabs;
    @BindView(R.id.content)
    RecyclerView content;
    @BindView(butterknife.R.id.title)
    TextView title;

    WeaponListViewModel vm;
    MicroWeaponAdapterWrapper<MircoWeaponV2Adapter> adapter;
    TabsAdapter tabsAdapter;

    /**
     * A null tab still clears the tab strip selection but leaves the item adapter state unchanged.
     */
    private void updateTabs(@Nullable WeaponTab t){
        this.tabsAdapter.setSelectedTab(t);
        if(t != null)
        {
            this.adapter.setState(t.state);
        }
    }

    private void updateItems(@Nullable List<WeaponsListRes.Item> items){
        this.adapter.getAdapter().setItems(items);
    }

    /**
     * Null from the loading LiveData counts as hidden, so the spinner only shows on an explicit
     * true.
     */
    private void updateProgress(@Nullable Boolean show){
        this.progress.setVisibility(show != null && show ? View.VISIBLE  : View.GONE);
    }

    private void showResultMessage(@Nullable MessageEvent m) {
        // only type 2 carries a message to toast: a string resource id or a text
        if (m != null && m.type == 2) {
            if (m.data instanceof Integer) {
                ToastUtils.show(((Integer) m.data).intValue());
            } else if (m.data instanceof String) {
                ToastUtils.show((String) m.data);
            }
        }
    }

    /**
     * The id extra is read back in onCreate and passed to the view model's init.
     */
    public static void start(Context c,String id){
        Intent i =new Intent(c,MicroWeaponV2Activity.class)
                .putExtra("id",id);
        c.startActivity(i);
    }

    @OnClick(com.selberix.asdsellerapk.R.id.close)
    public void close(){
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(com.selberix.asdsellerapk.R.layout.activity_weapon_v2);
        ButterKnife.bind(this);
        this.title.setText("微武器");

        this.tabsAdapter = new TabsAdapter(this);
        this.tabs.setHasFixedSize(true);
        this.tabs.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        this.tabs.setAdapter(tabsAdapter);
        // The swipe spinner is stopped at once; the separate progress view reports the real
        // loading state instead.
        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The false argument is passed on as given; its meaning lives in the view model.
                vm.refresh(false);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // The wrapper drives state from the selected tab while the inner adapter holds the items
        // and share callback.
        this.adapter = new MicroWeaponAdapterWrapper<MircoWeaponV2Adapter>(new MircoWeaponV2Adapter(this, new MircoWeaponV2Adapter.OnShareItemListener() {
            @Override
            public void onShare(WeaponsListRes.Item item) {
                OneShareDialog.newInstance(item).show(getSupportFragmentManager(),OneShareDialog.class.getName());
            }
        }));
        this.content.setLayoutManager(new LinearLayoutManager(this));
        this.content.setHasFixedSize(true);
        this.content.setAdapter(this.adapter);

        // The view model is scoped to this activity, so it survives rotation and init runs again
        // on each onCreate.
        vm = ViewModelProviders.of(this).get(WeaponListViewModel.class);
        vm.init(this.getIntent().getStringExtra("id"));
        // Tabs are set once here from the view model; later selection changes arrive through the
        // observer below.
        this.tabsAdapter.setTabs(vm.getTabs());

        // Raw observers cast each value; the view model must emit matching types or a
        // ClassCastException follows.
        vm.getSelectedTab().observe(this,new Observer(){
            @Override
            public void onChanged(@Nullable Object o) {
                updateTabs((WeaponTab) o);
            }
        });
        vm.getItems().observe(this,new Observer(){
            @Override
            public void onChanged(@Nullable Object o) {
                updateItems((List<WeaponsListRes.Item>) o);
            }
        });
        vm.getLoading().observe(this,new Observer(){
            @Override
            public void onChanged(@Nullable Object o) {
                updateProgress((Boolean) o);
            }
        });
        // Message events are toasted on every delivery, including redelivery of the last value
        // after recreation.
        vm.getMessage().observe(this,new Observer(){
            @Override
            public void onChanged(@Nullable Object o) {
                showResultMessage((MessageEvent) o);
            }
        });

    }

    @Override
    public void onTabClick(WeaponTab tab) {
        // Selection goes through the view model so the observer updates both tabs and item state.
        this.vm.selectTab(tab);
    }
}
