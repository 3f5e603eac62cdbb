package com.selberix.asdsellerapk.role;

import com.elvelin.framework.activity.response.GetRoleInfoRes;
import com.elvelin.framework.activity.response.GetProvidePriceAgentableClientRes;

import java.util.List;

/**
 * The role the seller works in, with what was gathered for it: whether it provides prices for
 * clients, those clients and the chosen one. info is the role itself, as the tabs read it.
 */
public class RoleData {
    public String roleInfo;
    public final GetRoleInfoRes.Role role;
    public final GetRoleInfoRes.Role info;
    public final Boolean isProvidePriceBussinessor;
    public final List<GetProvidePriceAgentableClientRes.Client> clients;
    public final GetProvidePriceAgentableClientRes.Client client;

    public RoleData(GetRoleInfoRes.Role role, Boolean isProvidePriceBussinessor,
                    List<GetProvidePriceAgentableClientRes.Client> clients, GetProvidePriceAgentableClientRes.Client client) {
        this.role = role;
        this.info = role;
        this.isProvidePriceBussinessor = isProvidePriceBussinessor;
        this.clients = clients;
        this.client = client;
    }
}
