// The backend stand-in (stubs/backend, see BackendServer): the sellers' moments (posts with pictures, likes, comments).
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Moments are kept in "moments" (newest last), each {Id, UserId, Content, Createtime, attach,
 * comment, like}; a reply carries the author's name and head picture from the seller. Lists come
 * newest first, 10 a page, after the moment {@code mainid} (0: from the newest). The banner of a
 * seller's page is the shop logo uploaded with ShopLogo.
 */
final class MomentsActions {

    private static final int PAGE = 10;

    private MomentsActions() {
    }

    static void register(Actions actions) {
        actions.action("MomentsAction", "set_moment_add", MomentsActions::add);
        actions.action("MomentsAction", "get_moments", MomentsActions::all);
        actions.action("MomentsAction", "get_moment_user", MomentsActions::ofUser);
        actions.action("MomentsAction", "get_moment_bg", MomentsActions::banner);
        actions.action("MomentsAction", "set_moment_del", MomentsActions::delete);
        actions.action("MomentsAction", "set_moment_like", MomentsActions::like);
        actions.action("MomentsAction", "set_momentlike_del", MomentsActions::unlike);
        actions.action("MomentsAction", "set_moment_comment", MomentsActions::comment);
        actions.action("MomentsAction", "set_momentcomment_del", MomentsActions::deleteComment);
        actions.operation("ShopLogo", MomentsActions::shopLogo);
    }

    private static String name(JSONObject seller) {
        return seller.optString("seller_name", seller.optString("mobile"));
    }

    private static JSONObject moment(Call call, Store store) throws Exception {
        JSONObject moment = store.find("moments", "Id", call.str("mainid"));
        if (moment == null) {
            throw new Refusal("动态不存在");
        }
        return moment;
    }

    /** The moment as the app reads it: {main, attach, comment, like}. */
    private static JSONObject reply(Store store, JSONObject moment) throws JSONException {
        JSONObject author = store.find("sellers", "seller_id", moment.optString("UserId"));
        JSONObject main = new JSONObject().put("Id", moment.getLong("Id")).put("UserId", moment.getLong("UserId"))
                .put("Content", moment.optString("Content")).put("Createtime", moment.optString("Createtime"))
                .put("time_desc", moment.optString("Createtime")).put("nick_name", author == null ? "" : name(author))
                .put("logo_url", author == null ? "" : author.optString("logo_url"));
        return new JSONObject().put("main", main).put("attach", moment.getJSONArray("attach"))
                .put("comment", moment.getJSONArray("comment")).put("like", moment.getJSONArray("like"));
    }

    /** The moments of one seller (or all for null), newest first, the page after mainid. */
    private static JSONArray page(Call call, Store store, String userId) throws JSONException {
        long after = call.json.optLong("mainid", 0);
        JSONArray moments = store.list("moments");
        JSONArray page = new JSONArray();
        for (int i = moments.length() - 1; i >= 0 && page.length() < PAGE; i--) {
            JSONObject moment = moments.getJSONObject(i);
            if ((userId == null || moment.optString("UserId").equals(userId)) && (after == 0 || moment.getLong("Id") < after)) {
                page.put(reply(store, moment));
            }
        }
        return page;
    }

    /** {seller_id, content, imgfiles [{name, data, w, h}]}: a new moment. */
    static Object add(Call call, Store store) throws Exception {
        JSONObject seller = store.seller(call.str("seller_id"));
        JSONArray files = call.json.optJSONArray("imgfiles");
        if (call.str("content").isEmpty() && (files == null || files.length() == 0)) {
            throw new Refusal("内容不能为空");
        }
        JSONArray attach = new JSONArray();
        for (int i = 0; files != null && i < files.length(); i++) {
            JSONObject file = files.getJSONObject(i);
            java.util.Base64.getDecoder().decode(file.optString("data"));
            String name = "moment" + store.nextId("image") + "_" + file.optString("name");
            store.list("images").put(new JSONObject().put("name", name).put("seller_id", seller.optString("seller_id"))
                    .put("size", file.optString("data").length()));
            attach.put(new JSONObject().put("Url", "http://img.seller.example/upload/" + name)
                    .put("width", file.optInt("w")).put("height", file.optInt("h")));
        }
        store.list("moments").put(new JSONObject().put("Id", store.nextId("moment")).put("UserId", seller.getLong("seller_id"))
                .put("Content", call.str("content")).put("Createtime", CoUserActions.now()).put("attach", attach)
                .put("comment", new JSONArray()).put("like", new JSONArray()));
        return null;
    }

    /** {seller_id, mainid}: everyone's moments. */
    static Object all(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        return page(call, store, null);
    }

    /** {seller_id, search_userid, mainid}: the moments of search_userid, else of the seller. */
    static Object ofUser(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        return page(call, store, call.str("search_userid", "seller_id"));
    }

    /** {seller_id, search_userid}: the banner (shop logo) and head picture of search_userid. */
    static Object banner(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        JSONObject user = store.seller(call.str("search_userid"));
        return new JSONObject().put("shoplogo", user.optString("shop_logo")).put("logo_url", user.optString("logo_url"));
    }

    /** {seller_id, mainid}: the seller's own moment deleted. */
    static Object delete(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONObject moment = moment(call, store);
        if (!moment.optString("UserId").equals(sellerId)) {
            throw new Refusal("只能删除自己的动态");
        }
        JSONArray moments = store.list("moments");
        for (int i = 0; i < moments.length(); i++) {
            if (moments.getJSONObject(i) == moment) {
                moments.remove(i);
                break;
            }
        }
        return null;
    }

    /** {seller_id, mainid}: a like; LikeEntity. */
    static Object like(Call call, Store store) throws Exception {
        JSONObject seller = store.seller(call.str("seller_id"));
        JSONArray likes = moment(call, store).getJSONArray("like");
        for (int i = 0; i < likes.length(); i++) {
            if (likes.getJSONObject(i).optString("UserId").equals(seller.optString("seller_id"))) {
                throw new Refusal("已经赞过了");
            }
        }
        JSONObject like = new JSONObject().put("Id", store.nextId("like")).put("UserId", seller.getLong("seller_id"))
                .put("nick_name", name(seller));
        likes.put(like);
        return like;
    }

    /** {seller_id, mainid, likeid}: the seller's like taken back. */
    static Object unlike(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONArray likes = moment(call, store).getJSONArray("like");
        for (int i = 0; i < likes.length(); i++) {
            JSONObject like = likes.getJSONObject(i);
            if (like.optString("Id").equals(call.str("likeid")) && like.optString("UserId").equals(sellerId)) {
                likes.remove(i);
                return null;
            }
        }
        throw new Refusal("没有赞过");
    }

    /** {seller_id, mainid, commentid, comment_userId, content}: a comment, or a reply to comment_userId; CommentEntity. */
    static Object comment(Call call, Store store) throws Exception {
        JSONObject seller = store.seller(call.str("seller_id"));
        JSONObject moment = moment(call, store);
        String content = call.need("content", "评论不能为空");
        JSONObject comment = new JSONObject().put("Id", store.nextId("comment")).put("UserId", seller.getLong("seller_id"))
                .put("nick_name", name(seller)).put("content", content).put("comment_userId", 0).put("comment_nick_name", "");
        long to = call.json.optLong("comment_userId", 0);
        if (to != 0) {
            comment.put("comment_userId", to).put("comment_nick_name", name(store.seller(String.valueOf(to))));
        }
        moment.getJSONArray("comment").put(comment);
        return comment;
    }

    /** {seller_id, mainid, commentid}: the seller's own comment deleted. */
    static Object deleteComment(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONArray comments = moment(call, store).getJSONArray("comment");
        for (int i = 0; i < comments.length(); i++) {
            JSONObject comment = comments.getJSONObject(i);
            if (comment.optString("Id").equals(call.str("commentid"))) {
                if (!comment.optString("UserId").equals(sellerId)) {
                    throw new Refusal("只能删除自己的评论");
                }
                comments.remove(i);
                return null;
            }
        }
        throw new Refusal("评论不存在");
    }

    /** ShopLogo {seller_id, logoname, logodata}: the banner of the seller's moments; LogoEntity. */
    static Object shopLogo(Call call, Store store) throws Exception {
        JSONObject seller = store.seller(call.str("seller_id"));
        java.util.Base64.getDecoder().decode(call.need("logodata", "图片不能为空"));
        String name = "logo" + store.nextId("image") + "_" + call.str("logoname");
        store.list("images").put(new JSONObject().put("name", name).put("seller_id", seller.optString("seller_id"))
                .put("size", call.str("logodata").length()));
        seller.put("shop_logo", "http://img.seller.example/upload/" + name);
        return new JSONObject().put("shoplogo", seller.optString("shop_logo")).put("logo_url", seller.optString("logo_url"));
    }
}
