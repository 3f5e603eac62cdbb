package com.elvelin.framework.co_user.agent_for_client.other.client_account_balance;

import static com.elvelin.framework.co_user.CoUserTestSupport.click;
import static com.elvelin.framework.co_user.CoUserTestSupport.host;
import static com.elvelin.framework.co_user.CoUserTestSupport.signInAsAgent;
import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.elvelin.framework.co_user.agent_for_client.choose_client.ChooseClientForAgentActivity;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ClientAccountBalanceActivityTest {

    /** The agent picks one of its clients (function mode 1) and sees that client's accounts. */
    @Test
    public void showsTheAccountsOfTheChosenClient() throws Exception {
        signInAsAgent();
        ChooseClientForAgentActivity.startWithFunctionMode(host(), ChooseClientForAgentActivity.FUNCTION_MODE_ACCOUNT_BALANCE);
        ActivityController<ChooseClientForAgentActivity> controller = Robolectric.buildActivity(ChooseClientForAgentActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        ChooseClientForAgentActivity chooser = controller.get();
        assertTrue(texts(chooser.findViewById(R.id.lv)).contains("福田体验店-赵经理"));
        click(chooser.findViewById(R.id.lv), "南山旗舰店-王经理");
        click(chooser.getWindow().getDecorView(), "确定");

        ClientAccountBalanceActivity balance = startNext(ClientAccountBalanceActivity.class);
        waitUntil(() -> texts(balance.findViewById(R.id.lv)).contains("￥10000.00"));
        assertTrue(texts(balance.findViewById(R.id.lv)).contains("深圳分公司"));
        assertTrue(chooser.isFinishing());
        // what finishing does to the screen on a device: its observer of the session's role goes
        // (left, it read the client of the next role set, which a shop seller's role has none of)
        controller.pause().stop().destroy();
    }
}
