// The backend stand-in (stubs/backend, see BackendServer): the articles the backend publishes to its sellers.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The categories and articles come from the seed (the backend's editors write them); the sellers'
 * comments and likes are kept ("article_comments", "article_likes") and counted into the articles.
 */
final class ArticleActions {

    private ArticleActions() {
    }

    static void register(Actions actions) {
        actions.action("ArticleAction", "get_article_category", ArticleActions::categories);
        actions.action("ArticleAction", "get_article_array", ArticleActions::articles);
        actions.action("ArticleAction", "get_article_comments", ArticleActions::comments);
        actions.action("ArticleAction", "set_article_comment", ArticleActions::comment);
        actions.action("ArticleAction", "set_article_like", ArticleActions::like);
    }

    /** ArticleCategoryResponse.Data: [{id, name, defaultSelected}]. */
    static Object categories(Call call, Store store) throws Exception {
        JSONArray categories = store.seed.optJSONArray("article_categories");
        return categories == null ? new JSONArray() : categories;
    }

    private static JSONObject article(Store store, String id) throws Exception {
        JSONArray articles = store.seed.optJSONArray("articles");
        for (int i = 0; articles != null && i < articles.length(); i++) {
            if (articles.getJSONObject(i).optString("Id").equals(id)) {
                return articles.getJSONObject(i);
            }
        }
        throw new Refusal("文章不存在");
    }

    private static int count(Store store, String list, String articleId) throws Exception {
        JSONArray entries = store.list(list);
        int count = 0;
        for (int i = 0; i < entries.length(); i++) {
            if (entries.getJSONObject(i).optString("atc_id").equals(articleId)) {
                count++;
            }
        }
        return count;
    }

    /** {cat_id}: ArticleListResponse.Data, the category's articles with their comment and like counts. */
    static Object articles(Call call, Store store) throws Exception {
        String category = call.str("cat_id");
        JSONArray articles = store.seed.optJSONArray("articles");
        JSONArray list = new JSONArray();
        for (int i = 0; articles != null && i < articles.length(); i++) {
            JSONObject article = articles.getJSONObject(i);
            if (article.optString("cat_id").equals(category)) {
                String id = article.optString("Id");
                list.put(new JSONObject(article.toString()).put("Commentnums", count(store, "article_comments", id))
                        .put("Thumbsnums", count(store, "article_likes", id)));
            }
        }
        return list;
    }

    /** {atc_id, page (from 1), length}: CommentResponse.Data, newest first. */
    static Object comments(Call call, Store store) throws Exception {
        String id = article(store, call.str("atc_id")).optString("Id");
        int page = Math.max(1, Integer.parseInt(call.str("page").isEmpty() ? "1" : call.str("page")));
        int length = Integer.parseInt(call.str("length").isEmpty() ? "10" : call.str("length"));
        JSONArray all = store.list("article_comments");
        JSONArray list = new JSONArray();
        int skip = (page - 1) * length;
        for (int i = all.length() - 1; i >= 0 && list.length() < length; i--) {
            JSONObject comment = all.getJSONObject(i);
            if (comment.optString("atc_id").equals(id) && skip-- <= 0) {
                list.put(comment);
            }
        }
        return list;
    }

    /** {seller_id, atc_id, comment (URL-encoded)}: keeps the comment of an article that takes comments. */
    static Object comment(Call call, Store store) throws Exception {
        JSONObject seller = store.seller(call.str("seller_id"));
        JSONObject article = article(store, call.str("atc_id"));
        if (article.optInt("Iscomment") != 1) {
            throw new Refusal("该文章不能评论");
        }
        String text = URLDecoder.decode(call.need("comment", "请输入评论内容"), StandardCharsets.UTF_8.name());
        store.list("article_comments").put(new JSONObject().put("atc_id", article.optString("Id"))
                .put("seller_id", seller.optString("seller_id")).put("nick_name", seller.optString("seller_name", seller.optString("mobile")))
                .put("comment", text)
                .put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
        return null;
    }

    /** {seller_id, atc_id}: a seller likes an article once. */
    static Object like(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONObject article = article(store, call.str("atc_id"));
        JSONArray likes = store.list("article_likes");
        for (int i = 0; i < likes.length(); i++) {
            JSONObject like = likes.getJSONObject(i);
            if (like.optString("seller_id").equals(sellerId) && like.optString("atc_id").equals(article.optString("Id"))) {
                throw new Refusal("已点赞");
            }
        }
        likes.put(new JSONObject().put("seller_id", sellerId).put("atc_id", article.optString("Id")));
        return null;
    }
}
