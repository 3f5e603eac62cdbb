package com.elvelin.framework.weapon;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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
import com.elvelin.framework.cashier.v2.response.entity.ShopsEntity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.weapon.viewmodel.WeaponModel;
import com.elvelin.framework.weapon.req.WeaponReq;
import com.elvelin.framework.weapon.response.WeaponResponse;
import com.google.android.material.appbar.AppBarLayout;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;

/**
 * Lists the selected shop's weapon themes, each with a nested list of items.
 */
public class WeaponActivity extends SuperActivity {

    @BindView(R.id.list)
    RecyclerView mRecyclerView;

    @BindView(R.id.actionbar_title)
    TextView actionbar_title;

    private UserEntity userEntity;

    private WeaponModel weaponModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cashier_weapon);

        // The toolbar id comes from the picture library's R class, so the layout must use that id.
        Toolbar toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        toolbar.setLayoutParams(params);
        setSupportActionBar(toolbar);

        // Only the custom view is shown, hiding the default title and home icon.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View mCustomView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        mCustomView.setBackgroundResource(R.drawable.dot_white_line_bottom);
        ActionBar.LayoutParams mParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        getSupportActionBar().setCustomView(mCustomView, mParams);

        ButterKnife.bind(this);

        actionbar_title.setText(R.string.cashier_v2_weapon_title);

        // Assumed non-null: seller_id is read from it without a check below.
        userEntity = UserUtils.getUser();


        weaponModel = ViewModelProviders.of(this, new WeaponModel.WeaponModelFactory(getApplication())).get(WeaponModel.class);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));


        // With no shop selected the list stays empty and no request or observer is set up.
        ShopsEntity shopsEntity = (ShopsEntity) ShopSession.getShop().getValue();
        if (shopsEntity == null) {
            return;
        }

        showProgressDialog();

        WeaponReq req = new WeaponReq();
        req.seller_id = userEntity.getSeller_id();
        req.shopkeeperid = shopsEntity.shopkeeperid;

        // The request starts before observing; LiveData still delivers a result posted in between
        // once the observer attaches.
        weaponModel.loadWeapons(req);
        weaponModel.getWeaponResponse().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleResponse((WeaponResponse) o);
            }

            public void handleResponse(@Nullable WeaponResponse response) {

                // Hidden on every response, success or failure, so the progress dialog never stays
                // up.
                hideProgressDialog();

                // A missing Code counts as failure even if isSuccess would pass; the server
                // message is preferred over the generic error.
                if (response == null || TextUtils.isEmpty(response.Code) || !response.isSuccess()) {
                    if (response != null && !TextUtils.isEmpty(response.Message)) {
                        showToast(response.Message);
                    } else {
                        showToast(R.string.requesterror);
                    }
                } else {

                    // An empty result leaves the list without an adapter rather than showing a
                    // placeholder.
                    if (response.Data == null || response.Data.size() == 0) {
                        return;
                    }

                    WeaponAdapter adapter = new WeaponAdapter(WeaponActivity.this, response.Data);
                    mRecyclerView.setAdapter(adapter);

                }
            }
        });


    }


    @OnClick(R.id.actionbar_back)
    public void actionbar_back() {
        onBackPressed();
    }

}
