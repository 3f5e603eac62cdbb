package com.selberix.asdsellerapk.role;

import android.content.SharedPreferences;
import android.util.Log;

import com.elvelin.framework.AppSession;
import com.elvelin.framework.activity.response.GetProvidePriceAgentableClientRes;
import com.elvelin.framework.activity.response.GetRoleInfoRes;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.StringUtils;
import com.elvelin.framework.util.ToastUtils;
import com.selberix.asdsellerapk.ShopSession;

import java.util.List;

/**
 * Chains the steps: role, then price-provider state, then agent clients, then a chosen client, and
 * confirms the role at whichever step ends the chain. Each step keeps what it received, so
 * confirmRole always sees the data gathered so far.
 */
public class RoleWithMoreDataBuilder {
    private GetRoleInfoRes.Role role;
    private Boolean isProvidePriceBussinessor;
    private List<GetProvidePriceAgentableClientRes.Client> clients;
    private GetProvidePriceAgentableClientRes.Client client;

    private Callback callback;

    public RoleWithMoreDataBuilder(Callback callback) {
        this.callback = callback;
    }

    public List<GetProvidePriceAgentableClientRes.Client> getClients() {
        return clients;
    }

    public static void start(GetRoleInfoRes.Role role){
        // A null role starts nothing, because begin dereferences the role.
        if(role == null) return;
        final RoleWithMoreDataBuilder builder = new RoleWithMoreDataBuilder(new Callback() {
            @Override
            public void onUpdateIsProvidePriceBussinessor(final RoleWithMoreDataBuilder builder) {
                RoleRepo.requestIsProvidePriceBussinessor(new RoleRepo.OnDataIsProvidePriceBussinessor() {
                    @Override
                    public void onData(Boolean aBoolean) {
                        builder.onIsProvidePriceBussinessor(aBoolean);
                    }
                });
            }

            @Override
            public void onUpdateClients(final RoleWithMoreDataBuilder builder) {
                RoleRepo.requestAgentClients(new RoleRepo.OnDataAgentClients() {
                    @Override
                    public void onData(List<GetProvidePriceAgentableClientRes.Client> cc) {
                        builder.onClients(cc);
                    }
                });
            }

            @Override
            public void onUpdateClient(RoleWithMoreDataBuilder builder) {
                // prefer the previously chosen client, otherwise the first one
                SharedPreferences sp = PrefsManager.getInstance().getPreferences();
                String clientId = sp.getString("providePriceBussinessorClient", null);
                GetProvidePriceAgentableClientRes.Client c = null;
                // The saved id is compared with each client's client_id; with no saved id or no
                // match, the first client is used.
                if(StringUtils.isNotEmpty(clientId)){
                    for (GetProvidePriceAgentableClientRes.Client cc : builder.getClients()){
                        if(StringUtils.equals(cc.client_id, clientId)){
                            c = cc;
                            break;
                        }
                    }
                }
                // Safe only because onClients calls this callback only for a non-empty list.
                if (c == null) c = builder.getClients().get(0);
                builder.onClient(c);
            }
        });
        builder.begin(role);
    }

    public void begin(GetRoleInfoRes.Role role) {
        this.role = role;
        if (!role.isProvidePrice()) {
            confirmRole();
        } else {
            callback.onUpdateIsProvidePriceBussinessor(this);
        }
    }

    public void onIsProvidePriceBussinessor(Boolean isProvidePriceBussinessor) {
        this.isProvidePriceBussinessor = isProvidePriceBussinessor;
        // A null answer ends the chain silently with no role set; false confirms without clients.
        if (isProvidePriceBussinessor != null) {
            if (isProvidePriceBussinessor) {
                callback.onUpdateClients(this);
            } else {
                confirmRole();
            }
        }
    }

    public void onClients(List<GetProvidePriceAgentableClientRes.Client> clients) {
        this.clients = clients;
        // With no clients the role is not confirmed; only a toast is shown.
        if (clients == null || clients.size() == 0) {
            ToastUtils.show("没有客户");
        } else {
            callback.onUpdateClient(this);
        }
    }

    public void onClient(GetProvidePriceAgentableClientRes.Client client) {
        this.client = client;
        // A null client leaves the role unconfirmed.
        if (client != null) {
            confirmRole();
        }
    }

    private void confirmRole() {
        // Fields not reached in the chain stay null, e.g. clients and client are null for roles
        // that do not provide prices.
        RoleData o = new RoleData(role, isProvidePriceBussinessor, clients, client);
        Log.e("RoleUtil.confirmRole", "intentRole:" + o.role.organ);
        // Both sessions receive the same RoleData instance.
        ShopSession.setRole(o);
        AppSession.setRole(o);
    }

    public interface Callback {
        void onUpdateIsProvidePriceBussinessor(RoleWithMoreDataBuilder builder);

        void onUpdateClients(RoleWithMoreDataBuilder builder);

        void onUpdateClient(RoleWithMoreDataBuilder builder);
    }
}
