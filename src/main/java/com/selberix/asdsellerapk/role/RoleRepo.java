package com.selberix.asdsellerapk.role;

import com.elvelin.framework.activity.response.GetClientStateRes;
import com.elvelin.framework.activity.response.GetProvidePriceAgentableClientRes;
import com.elvelin.framework.activity.response.GetRoleInfoRes;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.ToastUtils;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each request posts a JSON body and reports through a callback; a null parse or a failed response
 * shows a toast and never calls the listener, so callers get no data in those cases.
 */
public class RoleRepo {

    public static void requestRoleInfo(UserEntity userEntity){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("RewardTaskAction", "get_role_info");
            jsonObject.put("seller_id", userEntity.getSeller_id());

            AsyncHttpUtils asyncHttpUtils = new AsyncHttpUtils();
            // The JSON callback ignores the status code and throwable and relies only on whether
            // the body parses.
            asyncHttpUtils.request2(jsonObject.toString(), ApiConstants.ROLE_INFO_PATH, ApiConstants.ROLE_INFO_BASE_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int i, String s, Throwable throwable) {
                    GetRoleInfoRes getRoleInfoRes = JsonUtils.fromJson(s, GetRoleInfoRes.class);
                    if (getRoleInfoRes == null) {
                        ToastUtils.show(R.string.requesterror);
                        return;
                    } else if (!getRoleInfoRes.isSuccess()) {
                        ToastUtils.show(getRoleInfoRes.Message);
                        return;
                    } else {
                        if (getRoleInfoRes.Data != null) {
                            // drop roles without any menu entries
                            Iterator<GetRoleInfoRes.Role> iterator = getRoleInfoRes.Data.iterator();
                            // Filtering happens in place on the parsed list before it is stored,
                            // so the session never holds null roles or roles with an empty menu;
                            // Data may still be null and is stored as is.
                            while (iterator.hasNext()) {
                                GetRoleInfoRes.Role role = iterator.next();
                                if (role != null && role.role_menu != null && role.role_menu.size() != 0)
                                    continue;
                                iterator.remove();
                            }
                        }
                        ShopSession.setRoles(getRoleInfoRes.Data);
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void requestIsProvidePriceBussinessor(OnDataIsProvidePriceBussinessor onDataIsProvidePriceBussinessor){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "getClientState");
            // Throws if the session has no user yet, since getValue() is dereferenced directly.
            jsonObject.put("seller_id", ShopSession.getUser().getValue().getSeller_id());
            // Sends the stored "epwd" preference, or an empty string if it was never saved.
            jsonObject.put("pwd", PrefsManager.getInstance().getPreferences().getString("epwd", ""));

            AsyncHttpUtils asyncHttpUtils = new AsyncHttpUtils();
            asyncHttpUtils.request2(jsonObject.toString(), ApiConstants.CLIENT_STATE_PATH, ApiConstants.CLIENT_STATE_BASE_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int i, String s, Throwable throwable) {
                    GetClientStateRes getClientStateRes = JsonUtils.fromJson(s, GetClientStateRes.class);
                    if (getClientStateRes == null) {
                        ToastUtils.show(R.string.requesterror);
                        return;
                    } else if (!getClientStateRes.isSuccess()) {
                        ToastUtils.show(getClientStateRes.Message);
                        return;
                    } else {
                        // Stays null when Data or userRoleState is missing; the listener is still
                        // called with null, which RoleWithMoreDataBuilder treats as "stop without
                        // confirming".
                        Boolean isProvidePriceBussinessor = null;
                        if (getClientStateRes.Data != null && getClientStateRes.Data.userRoleState != null) {
                            isProvidePriceBussinessor = getClientStateRes.Data.userRoleState.isProvidePriceBussissor();
                        }
                        onDataIsProvidePriceBussinessor.onData(isProvidePriceBussinessor);
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void requestAgentClients(OnDataAgentClients onDataAgentClients){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("seller_id", ShopSession.getUser().getValue().getSeller_id());
            AsyncHttpUtils asyncHttpUtils = new AsyncHttpUtils();
            asyncHttpUtils.request2(jsonObject.toString(), ApiConstants.AGENT_CLIENTS_PATH, ApiConstants.AGENT_CLIENTS_BASE_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int i, String s, Throwable throwable) {
                    GetProvidePriceAgentableClientRes getProvidePriceAgentableClientRes = JsonUtils.fromJson(s, GetProvidePriceAgentableClientRes.class);
                    if (getProvidePriceAgentableClientRes == null) {
                        ToastUtils.show(R.string.requesterror);
                        return;
                    } else if (getProvidePriceAgentableClientRes.isSuccess() != true) {
                        ToastUtils.show(getProvidePriceAgentableClientRes.Message);
                        return;
                    } else {
                        if (getProvidePriceAgentableClientRes.Data != null) {
                            Iterator<GetProvidePriceAgentableClientRes.Client> iterator = getProvidePriceAgentableClientRes.Data.iterator();
                            while (iterator.hasNext()) {
                                GetProvidePriceAgentableClientRes.Client client = iterator.next();
                                // Only null entries are removed; the list itself is passed on even
                                // if it ends up empty.
                                if(client == null){
                                    iterator.remove();
                                }
                            }
                        }
                        onDataAgentClients.onData(getProvidePriceAgentableClientRes.Data);
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public interface OnDataIsProvidePriceBussinessor{
        void onData(Boolean isProvidePriceBussinessor);
    }
    public interface OnDataAgentClients{
        void onData(List<GetProvidePriceAgentableClientRes.Client> clients);
    }
}
