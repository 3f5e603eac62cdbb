package com.elvelin.framework.co_user.agent_for_client.choose_client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.activity.response.GetProvidePriceAgentableClientRes;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.RoleUpdater;
import com.elvelin.framework.common.SimpleTextWatcher;
import com.elvelin.framework.co_user.agent_for_client.other.client_account_balance.ClientAccountBalanceActivity;
import com.elvelin.framework.util.ToastUtils;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;
import com.selberix.asdsellerapk.role.RoleData;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick one client. In local mode the choice is returned to the caller as a result;
 * otherwise it is written into the shared role and pushed through RoleUpdater.
 */
public class ChooseClientForAgentActivity extends SuperActivity {

    /**
     * 本地模式
     * @param clientId 已选择的客户ID
     */
    public static void startWithLocalMode(Activity activity, String clientId, int requestCode){
        // The caller gets the chosen id back in onActivityResult under the "data" extra. A null id
        // there means the "all clients" row was chosen.
        activity.startActivityForResult(new Intent(activity, ChooseClientForAgentActivity.class).putExtra("localMode",true).putExtra("clientId",clientId),requestCode);
    }

    /** Function mode 1: the account balance of the chosen client. */
    public static final int FUNCTION_MODE_ACCOUNT_BALANCE = 1;

    /** The chosen client is shown by the function of this mode (FUNCTION_MODE_*). */
    public static void startWithFunctionMode(Context context, int functionMode) {
        context.startActivity(new Intent(context, ChooseClientForAgentActivity.class).putExtra("functionMode", functionMode));
    }

    private boolean localMode;
    @BindView(R.id.input)
    EditText input;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.confirm)
    TextView confirm;

    ChooseClientForAgentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_client_for_agent);
        ButterKnife.bind(this);

        localMode = getIntent().getBooleanExtra("localMode",false);

        // The watcher is added before the adapter exists. This is fine because no text change can
        // arrive until onCreate returns.
        input.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                adapter.filterBy(s.toString().trim());
            }
        });
        adapter = new ChooseClientForAgentAdapter(this);
        lv.setAdapter(adapter);


        // The role LiveData can deliver its current value at once and again on every later change.
        // Each delivery resets the list and the selection, and it drops any typed filter until the
        // text changes again.
        ShopSession.getRoleData().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {

                applyClient((RoleData)o);
            }

            public void applyClient(RoleData role) {
                if(role==null)
                    return;
                // Local mode adds an "all clients" row and preselects the id the caller passed in.
                // Otherwise the role's current client is preselected.
                adapter.setData(localMode ? prependAllOption(role.clients) : role.clients,
                        localMode ? getIntent().getStringExtra("clientId") /* 初始参数 */ : role.client.client_id /* 当前选中 */);
            }

            // A null first entry stands for "all clients". The adapter binds it as that label and
            // keeps it through any filter. For example, 3 clients become a list of 4 with null at
            // index 0.
            private List<GetProvidePriceAgentableClientRes.Client> prependAllOption(List<GetProvidePriceAgentableClientRes.Client> clients){
                if(clients==null)
                    return null;
                List<GetProvidePriceAgentableClientRes.Client> ret = new ArrayList<>(clients.size() + 1);
                ret.add(null);
                ret.addAll(clients);
                return ret;
            }
        });
    }

    @OnClick(R.id.confirm)
    public void confirm(){
        // In local mode a null selection is a valid answer meaning all clients. Only role mode
        // insists on a concrete client.
        if(localMode){
            setResult(Activity.RESULT_OK, new Intent().putExtra("data", adapter.clientId));
            finish();
        }else {
            if (adapter.clientId == null) {
                ToastUtils.show("没有选择客户");
                return;
            }
            if (getIntent().getIntExtra("functionMode", 0) == FUNCTION_MODE_ACCOUNT_BALANCE) {
                ClientAccountBalanceActivity.start(this, adapter.clientId);
                finish();
                return;
            }
            // This changes the RoleData held by LiveData in place before handing it to
            // RoleUpdater.
            RoleData roleMode = (RoleData) ShopSession.getRoleData().getValue();
            roleMode.setClientId(adapter.clientId);
            RoleUpdater.update(roleMode);
            finish();
        }
    }

    @OnClick(R.id.cancel)
    public void cancel(){
        finish();
    }
}
