package com.selberix.asdsellerapk.role;

import com.elvelin.framework.activity.response.GetProvidePriceAgentableClientRes;

import java.util.List;

/**
 * Holds only callback interfaces with the same shapes as those in RoleRepo; they are separate
 * types and not interchangeable with them.
 */
public class RoleTestRepo {

    public interface OnDataIsProvidePriceBussinessor{
        void onData(Boolean isProvidePriceBussinessor);
    }
    public interface OnDataAgentClients{
        void onData(List<GetProvidePriceAgentableClientRes.Client> clients);
    }
}
