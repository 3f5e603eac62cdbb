package com.elvelin.framework.moments;

import backend.BackendServer;
import backend.Store;

import org.json.JSONArray;
import org.json.JSONObject;

/** What the moments tests share: other sellers and their moments at the backend stand-in. */
final class MomentsTestSupport {

    private MomentsTestSupport() {
    }

    /** Another seller registered at the stand-in, with a name. */
    static String seller(String name) throws Exception {
        Store store = BackendServer.store();
        synchronized (store) {
            long id = store.nextId("seller");
            store.list("sellers").put(new JSONObject().put("seller_id", id).put("seller_name", name));
            return String.valueOf(id);
        }
    }

    /** A moment of the seller kept at the stand-in (what the seller published earlier). */
    static long putMoment(String sellerId, String content) throws Exception {
        Store store = BackendServer.store();
        synchronized (store) {
            long id = store.nextId("moment");
            store.list("moments").put(new JSONObject().put("Id", id).put("UserId", Long.parseLong(sellerId))
                    .put("Content", content).put("Createtime", "2026-01-05 10:00:00").put("attach", new JSONArray())
                    .put("comment", new JSONArray()).put("like", new JSONArray()));
            return id;
        }
    }
}
