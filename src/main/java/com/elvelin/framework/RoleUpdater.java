package com.elvelin.framework;

import com.elvelin.framework.util.PrefsManager;
import com.selberix.asdsellerapk.ShopSession;
import com.selberix.asdsellerapk.role.RoleData;

/**
 * Makes a changed role the session's role: its chosen client is kept for the next start (the
 * client RoleWithMoreDataBuilder picks first) and every screen that watches the role sees it.
 */
public class RoleUpdater {

    public static void update(RoleData role) {
        PrefsManager.getInstance().putString("providePriceBussinessorClient", role.client == null ? null : role.client.client_id);
        ShopSession.setRole(role);
        AppSession.setRole(role);
    }
}
