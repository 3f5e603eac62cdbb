package com.selberix.asdsellerapk.role;

import com.elvelin.framework.activity.response.GetRoleInfoRes;
import com.elvelin.framework.activity.response.GetProvidePriceAgentableClientRes;

import java.util.List;

/**
 * The role the seller works in, with what was gathered for it: whether it provides prices for
 * clients, those clients and the chosen one. info and roleInfo are the role itself, as the tabs read it.
 */
public class RoleData {
    public final GetRoleInfoRes.Role role;
    public final GetRoleInfoRes.Role roleInfo;
    public final GetRoleInfoRes.Role info;
    public final Boolean isProvidePriceBussinessor;
    public final List<GetProvidePriceAgentableClientRes.Client> clients;
    public GetProvidePriceAgentableClientRes.Client client;

    public RoleData(GetRoleInfoRes.Role role, Boolean isProvidePriceBussinessor,
                    List<GetProvidePriceAgentableClientRes.Client> clients, GetProvidePriceAgentableClientRes.Client client) {
        this.role = role;
        this.info = role;
        this.roleInfo = role;
        this.isProvidePriceBussinessor = isProvidePriceBussinessor;
        this.clients = clients;
        this.client = client;
    }

    /** An agent works for clients: its role provides prices and it was confirmed as their provider. */
    public boolean isAgent() {
        return Boolean.TRUE.equals(isProvidePriceBussinessor);
    }

    /** Chooses the client of this id among the role's clients (none when there is no such client). */
    public void setClientId(String clientId) {
        client = null;
        if (clients != null) {
            for (GetProvidePriceAgentableClientRes.Client c : clients) {
                if (c != null && c.client_id != null && c.client_id.equals(clientId)) {
                    client = c;
                }
            }
        }
    }
}
