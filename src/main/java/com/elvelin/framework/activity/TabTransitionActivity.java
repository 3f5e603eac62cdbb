/*
 * Routes a freshly signed-in seller to the tab screen. onCreate reuses the cached UserEntity when
 * its seller_id matches the saved euserId. Otherwise it registers a non-exported receiver and asks
 * CommonTask for the profile, which comes back as a broadcast. loadRoles then resets ShopSession,
 * observes the roles list and the built RoleData, and calls RoleRepo.requestRoleInfo. A non-empty
 * roles list starts RoleWithMoreDataBuilder with the chosen role, and a non-null RoleData saves
 * its role name and opens TabActivity.
 */
package com.elvelin.framework.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.elvelin.framework.activity.response.GetRoleInfoRes;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.http.task.CommonTask;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;
import com.selberix.asdsellerapk.role.RoleData;
import com.selberix.asdsellerapk.role.RoleRepo;
import com.selberix.asdsellerapk.role.RoleWithMoreDataBuilder;

import java.util.List;

/**
 * Between the login and the tabs: loads the signed-in seller's profile when the saved one is not
 * that seller's (CommonTask's seller_basic_info), then the seller's roles, confirms one (the one
 * chosen last time, else the first) and opens the tabs of that role.
 */
public class TabTransitionActivity extends SuperActivity {

    /**
     * Tracks registration so that onDestroy unregisters only a receiver that is still registered;
     * unregistering one twice throws IllegalArgumentException.
     */
    private boolean sellerInfoRegistered;

    private final BroadcastReceiver sellerInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregisters on the first broadcast, so only one reply is handled.
            unregisterReceiver(this);
            sellerInfoRegistered = false;
            UserEntity user = (UserEntity) intent.getSerializableExtra("entity");
            // A missing entity means the profile request failed, so the screen closes with the
            // reply's Message or the generic error.
            if (user == null) {
                hideProgressDialog();
                String message = intent.getStringExtra("Message");
                showToast(message == null ? getString(R.string.requesterror) : message);
                finish();
                return;
            }
            loadRoles(user);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showProgressDialog(R.string.loading);
        UserEntity user = UserUtils.getUser();
        // The cached profile is used only when it belongs to the seller id saved for this login.
        String sellerId = PrefsManager.getInstance().getPreferences().getString("euserId", "");
        if (user != null && String.valueOf(user.seller_id).equals(sellerId)) {
            loadRoles(user);
            return;
        }
        // Registered before the request is sent, so the reply broadcast cannot arrive while
        // nothing is listening.
        ContextCompat.registerReceiver(this, sellerInfoReceiver, new IntentFilter("com.selberix.asdsellerapk.ACTION_SELLER_BASIC_INFO"), ContextCompat.RECEIVER_NOT_EXPORTED);
        sellerInfoRegistered = true;
        new CommonTask(this).loadSellerBasicInfo();
    }

    @Override
    public void onDestroy() {
        if (sellerInfoRegistered) {
            unregisterReceiver(sellerInfoReceiver);
            sellerInfoRegistered = false;
        }
        super.onDestroy();
    }

    private void loadRoles(UserEntity user) {
        // setValue must run on the main thread. loadRoles is called from onCreate or from
        // onReceive of a receiver registered without a handler, and both run there.
        ShopSession.getUser().setValue(user);
        // none of the roles or the shop a seller signed in before held (the tab screen loads this one's shop)
        ShopSession.setRole(null);
        // Observers added below get the current value when they start, and their null checks skip
        // these cleared values, so a previous seller's roles are never acted on.
        ShopSession.setRoles(null);
        ShopSession.clearShop();
        ShopSession.getRoles().observe(this, new Observer<List<GetRoleInfoRes.Role>>() {
            @Override
            public void onChanged(List<GetRoleInfoRes.Role> roles) {
                if (roles == null) {
                    return;
                }
                // An empty list means the seller has no role to enter, and it is treated as a
                // request error.
                if (roles.isEmpty()) {
                    hideProgressDialog();
                    showToast(R.string.requesterror);
                    finish();
                    return;
                }
                RoleWithMoreDataBuilder.start(chooseRole(roles));
            }
        });
        ShopSession.getRoleData().observe(this, new Observer<RoleData>() {
            @Override
            public void onChanged(RoleData roleData) {
                if (roleData == null) {
                    return;
                }
                // Saving the name lets chooseRole pick the same role on the next start.
                PrefsManager.getInstance().put("role_name", roleData.role.role_name);
                hideProgressDialog();
                startActivity(new Intent(TabTransitionActivity.this, TabActivity.class));
                finish();
            }
        });
        // Both observers are attached before the request, and the results reach them through
        // ShopSession.
        RoleRepo.requestRoleInfo(user);
    }

    /**
     * Matches role_name against the last saved name and falls back to the first role, e.g. saved
     * "B" with roles A, B gives B, and saved "C" gives A. roles must not be empty; the observer
     * checks this before calling.
     */
    private GetRoleInfoRes.Role chooseRole(List<GetRoleInfoRes.Role> roles) {
        String last = PrefsManager.getInstance().getPreferences().getString("role_name", null);
        for (GetRoleInfoRes.Role role : roles) {
            if (role.role_name != null && role.role_name.equals(last)) {
                return role;
            }
        }
        return roles.get(0);
    }
}
