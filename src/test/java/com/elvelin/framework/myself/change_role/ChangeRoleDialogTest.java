/*
 * Signs in, reads the roles the sign-in stored in ShopSession, opens the settings screen and
 * clicks its switch button. That shows a ChangeRoleDialog fragment under the tag
 * "ChangeRoleDialog". The test waits for the dialog's adapter to list both roles and checks that
 * the first one is preselected. It then scrolls to the second row, taps it and confirms. Finally
 * it polls ShopSession until the current role is the clerk's.
 */
package com.elvelin.framework.myself.change_role;

import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.activity.response.GetRoleInfoRes;
import com.elvelin.framework.myself.activity.SetActivity;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChangeRoleDialogTest {

    /** The settings' switch lists the roles the sign-in loaded with the one it chose checked; choosing the clerk makes him the clerk. */
    @Test
    public void switchesToTheChosenRole() throws Exception {
        signIn();
        List<GetRoleInfoRes.Role> roles = ShopSession.getRoles().getValue();
        // The sign-in fixture yields exactly two roles; the dialog's item count and the row at
        // position 1 below depend on that.
        assertEquals(2, roles.size());
        ActivityController<SetActivity> controller = Robolectric.buildActivity(SetActivity.class).setup();
        controller.get().findViewById(R.id.switch_btn).performClick();
        // The dialog fragment is added asynchronously after the click, so the tag lookup is
        // polled.
        assertTrue(waitFor(() -> controller.get().getSupportFragmentManager().findFragmentByTag("ChangeRoleDialog") != null));
        ChangeRoleDialog dialog = (ChangeRoleDialog) controller.get().getSupportFragmentManager().findFragmentByTag("ChangeRoleDialog");
        assertTrue(waitFor(() -> dialog.adapter.getItemCount() == 2));
        // The preselected role must be the first of the session's list, the one the sign-in chose.
        assertEquals(roles.get(0), dialog.adapter.selectedRole);
        RecyclerView list = dialog.rv;
        // the clerk's row as the dialog lays it out on the screen
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(1) != null));
        // The row is brought on screen before it is tapped, so the tap lands on a visible row.
        GoodsTestSupport.scrollTo(list.findViewHolderForAdapterPosition(1).itemView);
        GoodsTestSupport.tap(list.findViewHolderForAdapterPosition(1).itemView);
        dialog.getDialog().findViewById(R.id.confirm).performClick();
        // The session's role data changes only after the confirm's request returns, so it is
        // polled until the role name is 店员.
        assertTrue(waitFor(() -> "店员".equals(ShopSession.getRoleData().getValue().role.role_name)));
        controller.destroy();
    }
}
