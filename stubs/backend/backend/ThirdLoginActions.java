// The backend stand-in (stubs/backend, see BackendServer): sign-in by QQ, WeChat and Weibo, and phone binding.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;

import javax.imageio.ImageIO;

/**
 * The backend's side of the sign-ins once the QQ, WeChat or Weibo sign-in has answered the app (no action
 * key: the operation names the job). The accounts a seller bound are kept in "auths" (seller_id, kind
 * qq/wx/sina, openid, unionid, nick_name, headimgurl, time; seller_get_auth lists them): a bound account
 * signs its seller in, an unknown one is answered 该账户未绑定 and the app asks to bind a phone, to a
 * registered seller by his password and the code sent to the mobile, to a new seller by the code alone,
 * or to none (a new seller without a mobile, who binds one later). The login screen's picture code is
 * kept for its guid ("img_codes") and served as a picture; a login that sends that guid needs the code.
 */
final class ThirdLoginActions {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** The segments of each digit, as bits: top, top right, bottom right, bottom, bottom left, top left, middle. */
    private static final int[] SEGMENTS = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};

    private ThirdLoginActions() {
    }

    static void register(Actions actions) {
        actions.operation("QqLogin", (call, store) -> signIn(store, bound(store, "qq", call.str("openid"), "")));
        actions.operation("WeixinLogin", (call, store) -> signIn(store, bound(store, "wx", call.str("openid"), call.str("unionid"))));
        actions.operation("SinaLogin", (call, store) -> signIn(store, bound(store, "sina", call.str("openid"), "")));
        actions.operation("ThirdLogin", ThirdLoginActions::bindLogin);
        actions.operation("Loginurl", ThirdLoginActions::bindLogin);
        actions.operation("Getcodeurl", ThirdLoginActions::bindCode);
        actions.operation("GetCode", ThirdLoginActions::phoneCode);
        actions.operation("BindPhone", ThirdLoginActions::bindPhone);
        actions.operation("ImgCode", ThirdLoginActions::pictureCode);
        actions.action("sellerAction", "get_reg_bind_moile", (call, store) -> new JSONObject()
                .put("text_points", store.seed.getJSONObject("bind_mobile_texts").optString(call.str("page_id"))));
        actions.action("sellerAction", "seller_wxauth_reg", (call, store) -> authorize(call, store, "wx"));
        actions.action("sellerAction", "seller_qqauth_reg", (call, store) -> authorize(call, store, "qq"));
        actions.action("sellerAction", "seller_sinaauth_reg", (call, store) -> authorize(call, store, "sina"));
    }

    /** The binding of this account of the kind (WeChat's by its unionid, else its openid), else null. */
    static JSONObject bound(Store store, String kind, String openid, String unionid) throws Exception {
        JSONArray auths = store.list("auths");
        for (int i = 0; i < auths.length(); i++) {
            JSONObject auth = auths.getJSONObject(i);
            if (auth.optString("kind").equals(kind) && (!unionid.isEmpty() && unionid.equals(auth.optString("unionid"))
                    || !openid.isEmpty() && openid.equals(auth.optString("openid")))) {
                return auth;
            }
        }
        return null;
    }

    /** The seller's binding of the kind, else null. */
    private static JSONObject boundOf(Store store, String sellerId, String kind) throws Exception {
        JSONArray auths = store.list("auths");
        for (int i = 0; i < auths.length(); i++) {
            if (auths.getJSONObject(i).optString("seller_id").equals(sellerId) && auths.getJSONObject(i).optString("kind").equals(kind)) {
                return auths.getJSONObject(i);
            }
        }
        return null;
    }

    /** QqLogin {openid}, WeixinLogin {unionid, openid}, SinaLogin {openid}: the login's Data {id, seller_type, is_pass} of the bound seller. */
    private static Object signIn(Store store, JSONObject auth) throws Exception {
        if (auth == null) {
            throw new Refusal("该账户未绑定");
        }
        return AccountActions.loginData(store.seller(auth.optString("seller_id")));
    }

    /**
     * ThirdLogin and Loginurl {mobile, password, check_code, union_id, open_id, nickname, headimgurl, type:
     * 0 WeChat, 1 QQ}: binds the account and signs its seller in. Without a mobile, the seller it is bound
     * to, else a new seller without a mobile; with a mobile and the code sent to it (Getcodeurl), the
     * seller of that mobile by his password, else a new seller with that mobile.
     */
    static Object bindLogin(Call call, Store store) throws Exception {
        String kind = "1".equals(call.str("type")) ? "qq" : "wx";
        JSONObject auth = bound(store, kind, call.need("open_id", "授权信息有误"), call.str("union_id"));
        String mobile = call.str("mobile");
        JSONObject seller = null;
        if (!mobile.isEmpty()) {
            seller = store.find("sellers", "mobile", mobile);
            if (seller != null && !seller.optString("password").equals(call.str("password"))) {
                throw new Refusal("密码错误");
            }
            store.checkCode("bind", mobile, call.str("check_code"), true);
        } else if (auth != null) {
            seller = store.seller(auth.optString("seller_id"));
        }
        if (seller == null) {
            seller = new JSONObject().put("seller_id", store.nextId("seller")).put("seller_name", call.str("nickname"))
                    .put("logo_url", call.str("headimgurl")).put("seller_type", "0").put("is_pass", "0")
                    .put("reg_time", System.currentTimeMillis());
            if (!mobile.isEmpty()) {
                seller.put("mobile", mobile).put("password", call.str("password"));
            }
            store.list("sellers").put(seller);
        }
        keep(store, seller, kind, auth, call.str("open_id"), call.str("union_id"), call.str("nickname"), call.str("headimgurl"));
        return AccountActions.loginData(seller);
    }

    /** Binds the account to the seller ("auths"); refused when it is another seller's, or he has one of the kind. */
    private static void keep(Store store, JSONObject seller, String kind, JSONObject auth, String openid, String unionid,
                             String nickname, String headimgurl) throws Exception {
        String sellerId = seller.optString("seller_id");
        if (auth != null) {
            if (!auth.optString("seller_id").equals(sellerId)) {
                throw new Refusal("该账号已绑定其他用户");
            }
            return;
        }
        if (boundOf(store, sellerId, kind) != null) {
            throw new Refusal("该用户已绑定其他账号");
        }
        store.list("auths").put(new JSONObject().put("seller_id", sellerId).put("kind", kind).put("openid", openid)
                .put("unionid", unionid).put("nick_name", nickname).put("headimgurl", headimgurl).put("time", System.currentTimeMillis()));
    }

    /**
     * Getcodeurl {mobile, type: 0 WeChat, 1 QQ}: sends the binding code to the mobile. Code 0000 when it is a
     * seller's (his password binds it), 0002 when it is free (the code is enough); refused when its seller
     * has an account of the kind bound.
     */
    static Object bindCode(Call call, Store store) throws Exception {
        String mobile = call.need("mobile", "请输入手机号");
        JSONObject seller = store.find("sellers", "mobile", mobile);
        if (seller != null && boundOf(store, seller.optString("seller_id"), "1".equals(call.str("type")) ? "qq" : "wx") != null) {
            throw new Refusal("该手机号已绑定其他账号");
        }
        store.sendCode("bind", mobile);
        return seller != null ? null : new Actions.Fields().put("Code", "0002").put("Message", "验证码已发送").put("Data", JSONObject.NULL);
    }

    /** GetCode {mobile}: the code for binding a mobile no seller has. */
    static Object phoneCode(Call call, Store store) throws Exception {
        String mobile = call.need("mobile", "请输入手机号");
        if (store.find("sellers", "mobile", mobile) != null) {
            throw new Refusal("该手机号已注册");
        }
        store.sendCode("bind", mobile);
        return null;
    }

    /**
     * BindPhone {mobile, password, check_code, seller_id}: a seller without a mobile takes this free one, with
     * the code sent to it, and the password he logs in with since. Data is the text the app shows, refused too.
     */
    static Object bindPhone(Call call, Store store) throws Exception {
        try {
            JSONObject seller = store.seller(call.str("seller_id"));
            String mobile = call.need("mobile", "请输入手机号");
            if (!seller.optString("mobile").isEmpty() || store.find("sellers", "mobile", mobile) != null) {
                throw new Refusal("该手机号已注册");
            }
            String password = call.need("password", "请输入密码");
            store.checkCode("bind", mobile, call.str("check_code"), true);
            seller.put("mobile", mobile).put("password", password);
            return "绑定成功";
        } catch (Refusal refusal) {
            throw new Refusal(refusal.code, refusal.getMessage(), refusal.getMessage());
        }
    }

    /** ImgCode {guid, mobile}: a new picture code for the guid, kept, Data {url} the picture it is served as. */
    static Object pictureCode(Call call, Store store) throws Exception {
        String guid = call.need("guid", "参数错误");
        String code = String.format("%04d", RANDOM.nextInt(10000));
        BufferedImage picture = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.DARK_GRAY);
        for (int i = 0; i < 4; i++) {
            int bits = SEGMENTS[code.charAt(i) - '0'];
            int x = 8 + 23 * i;
            int[][] rects = {{x, 6, 14, 3}, {x + 12, 6, 3, 14}, {x + 12, 19, 3, 15}, {x, 31, 14, 3},
                    {x, 19, 3, 15}, {x, 6, 3, 14}, {x, 18, 14, 3}};
            for (int s = 0; s < 7; s++) {
                if ((bits >> s & 1) != 0) {
                    g.fillRect(rects[s][0], rects[s][1], rects[s][2], rects[s][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        String path = Uploads.keep(store, "imgcode", png.toByteArray(), "png");
        store.list("img_codes").put(new JSONObject().put("guid", guid).put("mobile", call.str("mobile")).put("code", code).put("path", path));
        return new JSONObject().put("url", System.getProperty("backend.url") + path);
    }

    /** The login {mobile, password, imgcheckcode, guid}: a guid of a picture code needs that code. */
    static void checkPictureCode(Call call, Store store) throws Exception {
        JSONObject sent = call.str("guid").isEmpty() ? null : store.find("img_codes", "guid", call.str("guid"));
        if (sent != null && !sent.optString("code").equals(call.str("imgcheckcode"))) {
            throw new Refusal("图片验证码错误");
        }
    }

    /**
     * seller_wxauth_reg, seller_qqauth_reg {seller_id, openid, unionid, nickname, headimgurl, sex, province,
     * city, mobile}, seller_sinaauth_reg (no seller_id: the seller of the mobile): the signed-in seller binds
     * the account he signed in to WeChat, QQ or Weibo with.
     */
    static Object authorize(Call call, Store store, String kind) throws Exception {
        JSONObject seller = call.str("seller_id").matches("0?") ? store.find("sellers", "mobile", call.str("mobile"))
                : store.seller(call.str("seller_id"));
        if (seller == null) {
            throw new Refusal("用户不存在");
        }
        String openid = call.need("openid", "授权信息有误");
        keep(store, seller, kind, bound(store, kind, openid, call.str("unionid")), openid, call.str("unionid"),
                call.str("nickname"), call.str("headimgurl"));
        return null;
    }
}
