package com.elvelin.framework.pickshopping.ui.v2;

import com.elvelin.framework.co_user.CoUserTestSupport;

import org.json.JSONObject;

import backend.BackendServer;

/** What the P09 tests share: a signed-in seller of the stand-in and what it keeps for him. */
final class GoodsTestSupport {

    private GoodsTestSupport() {
    }

    /** A new seller of the stand-in, signed in through the program's login: his id. */
    static String signIn() throws Exception {
        return CoUserTestSupport.signIn();
    }

    /** An address the seller saved before (the stand-in keeps it), in 深圳市南山区. */
    static JSONObject savedAddress(String sellerId, boolean isDefault) throws Exception {
        synchronized (BackendServer.store()) {
            long id = BackendServer.store().nextId("address");
            JSONObject address = new JSONObject().put("id", id).put("user_id", sellerId).put("accept_name", "张三")
                    .put("mobile", "13800000001").put("province", 440000).put("city", 440300).put("area", 440305)
                    .put("province_name", "广东省").put("city_name", "深圳市").put("area_name", "南山区")
                    .put("address", "科技园路1号").put("isDefault", isDefault ? 1 : 0);
            BackendServer.store().list("addresses").put(address);
            return address;
        }
    }

    /** The seller's addresses kept at the stand-in. */
    static org.json.JSONArray kept(String list, String field, String value) throws Exception {
        synchronized (BackendServer.store()) {
            org.json.JSONArray found = new org.json.JSONArray();
            org.json.JSONArray all = BackendServer.store().list(list);
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).optString(field).equals(value)) {
                    found.put(all.getJSONObject(i));
                }
            }
            return found;
        }
    }
}
