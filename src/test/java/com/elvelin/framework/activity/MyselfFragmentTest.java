package com.elvelin.framework.activity;

import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.http.task.CommonTask;
import com.elvelin.framework.myself.activity.MyFriendsActivity;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** The older "my" page (no tab shows it: the role's 我的 is my.MyFragment; the test hosts it, as a pager would show it). */
@RunWith(RobolectricTestRunner.class)
public class MyselfFragmentTest {

    /** The page shows the seller the start loaded; his friends' row opens his friends once the backend answered. */
    @Test
    public void showsTheSellerAndOpensHisFriends() throws Exception {
        StartTestSupport.newDevice();
        String seller = TabTestSupport.signIn();
        synchronized (BackendServer.store()) {
            BackendServer.store().seller(seller).put("seller_name", "李店长");
        }
        PrefsManager.getInstance().putString("euserId", seller);
        new CommonTask(RuntimeEnvironment.getApplication()).loadSellerBasicInfo();
        waitUntil(() -> "李店长".equals(UserUtils.getUser().seller_name));
        MyselfFragment page = TabTestSupport.host(new MyselfFragment());
        page.setMenuVisibility(true);
        View root = page.getView();
        TextView name = root.findViewById(R.id.myself_name);
        waitUntil(() -> "李店长".equals(name.getText().toString()));
        root.findViewById(R.id.llyt_myfriends).performClick();
        Intent friends = StartTestSupport.nextStarted(page.getActivity());
        assertEquals(MyFriendsActivity.class.getName(), friends.getComponent().getClassName());
    }
}
