// The backend stand-in (stubs/backend, see BackendServer): the selberix stores that sellers create and join.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;


/**
 * The stores sellers create (StoreService, DxmStoreAction) are kept in "shops": the one
 * who created it, its name, logo, phone, opening hours, address and position; a new store waits
 * for review (state 2; 1 approved and 3 refused come from the backend's staff). The list searches
 * them by name or address, or, without a keyword, sorts them by their distance in metres from where
 * the seller is. A seller's own store is kept on him (Shopid, Shop_State: 2 under review, 1 in it,
 * 3 refused; the state of a store he created is the store's): a verified seller applies to join an
 * approved store, its creator reviews the application from the message it brings him (typeid 1),
 * and the applicant hears the outcome (typeid 2).
 */
final class SellerStoreActions {

    private SellerStoreActions() {
    }

    static void register(Actions actions) {
        actions.action("DxmStoreAction", "create_store", SellerStoreActions::create);
        actions.action("DxmStoreAction", "get_store_info", SellerStoreActions::info);
        actions.action("DxmStoreAction", "get_busilist", SellerStoreActions::companies);
        actions.action("DxmStoreAction", "authen_store", SellerStoreActions::apply);
        actions.action("DxmStoreAction", "shop_audit_detail", SellerStoreActions::application);
        actions.action("DxmStoreAction", "shop_audit_submit", SellerStoreActions::review);
        actions.action("DxmStoreAction", "quit_store", SellerStoreActions::quit);
        actions.action("RewardTaskAction", "ch_authentication", SellerStoreActions::withdraw);
        actions.action("RewardTaskAction", "GetInviteQRCode", SellerStoreActions::inviteCode);
        actions.action("sellerAction", "get_shops_details", SellerStoreActions::shopDetails);
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /** The seller's auth record (UserAuthResponse.Data) with his store on it: Shopid, Shop_State, Mdname, Shop_Failreason. */
    static JSONObject withShop(Store store, JSONObject seller, JSONObject record) throws Exception {
        JSONObject shop = store.find("shops", "Id", seller.optString("Shopid"));
        if (shop == null) {
            return record.put("Shopid", "").put("Shop_State", 0);
        }
        boolean created = shop.optString("seller_id").equals(seller.optString("seller_id"));
        return record.put("Shopid", shop.optString("Id")).put("Mdname", shop.optString("store_name"))
                .put("Shop_State", created ? shop.optInt("state") : seller.optInt("Shop_State"))
                .put("Shop_Failreason", seller.optString("Shop_Failreason"));
    }

    private static void message(Store store, String from, String to, int type, String title, String content) throws Exception {
        store.list("messages").put(new JSONObject().put("id", "m" + store.nextId("message")).put("from_sellerid", from)
                .put("to_sellerid", to).put("typeid", type).put("createtime", now()).put("title", title).put("content", content));
    }

    /**
     * {seller_id, shops_id}: the store the seller created (uploaded) with its review as "my" page reads it
     * (status "1" under review, "2" approved, "3" refused); "" when he created none.
     */
    static Object shopDetails(Call call, Store store) throws Exception {
        JSONObject seller = store.seller(call.str("seller_id"));
        JSONObject shop = store.find("shops", "Id", seller.optString("Shopid"));
        if (shop == null || !shop.optString("seller_id").equals(seller.optString("seller_id"))) {
            return "";
        }
        int state = shop.optInt("state");
        return new JSONObject(shop.toString()).put("status", state == 2 ? "1" : state == 1 ? "2" : "3");
    }

    /** StoreAuthReq.Param {seller_id, Shopid, Id: his auth record}: he applies to join; the creator gets the request. */
    static Object apply(Call call, Store store) throws Exception {
        JSONObject seller = store.seller(call.str("seller_id"));
        JSONObject record = store.find("authentications", "Sellerid", seller.optString("seller_id"));
        if (record == null || record.optInt("State") != 1 || !record.optString("Id").equals(call.str("Id"))) {
            throw new Refusal("请先完成实名认证");
        }
        JSONObject shop = store.find("shops", "Id", call.need("Shopid", "门店不存在"));
        if (shop == null || shop.optInt("state") != 1) {
            throw new Refusal("门店不存在或未通过审核");
        }
        int state = withShop(store, seller, new JSONObject()).getInt("Shop_State");
        if (state == 1 || state == 2) {
            throw new Refusal("您已加入或正在申请门店");
        }
        seller.put("Shopid", shop.optString("Id")).put("Shop_State", 2).put("Shop_Failreason", "").put("Shop_Submittime", now());
        message(store, seller.optString("seller_id"), shop.optString("seller_id"), 1, "门店加入申请",
                record.optString("Name") + "申请加入" + shop.optString("store_name"));
        return "申请已提交，请等待店长审核";
    }

    /** The applicant whose auth record has this Id, with his store, or the seller himself when the creator of his store asks. */
    private static JSONObject applicant(Store store, JSONObject record) throws Exception {
        JSONObject seller = store.find("sellers", "seller_id", record == null ? "" : record.optString("Sellerid"));
        if (seller == null) {
            throw new Refusal("申请不存在");
        }
        return seller;
    }

    /** MessageDetailJoinStoreReviewReq.Param {seller_id, msg_id, data_sellerid}: the applicant's application, to him or to the store's creator. */
    static Object application(Call call, Store store) throws Exception {
        String asking = store.seller(call.str("seller_id")).optString("seller_id");
        JSONObject record = store.find("authentications", "Sellerid", call.need("data_sellerid", "申请不存在"));
        JSONObject seller = applicant(store, record);
        JSONObject shop = store.find("shops", "Id", seller.optString("Shopid"));
        if (!asking.equals(seller.optString("seller_id")) && (shop == null || !asking.equals(shop.optString("seller_id")))) {
            throw new Refusal("无权查看该申请");
        }
        return withShop(store, seller, new JSONObject().put("authenticationId", record.optLong("Id")).put("Name", record.optString("Name"))
                .put("mobile", seller.optString("mobile")).put("Submittime", seller.optString("Shop_Submittime"))
                .put("Shtime", seller.optString("Shop_Shtime")).put("Failreason", seller.optString("Shop_Failreason")));
    }

    /** JoinStoreReviewReq.Param {seller_id, authentication_Id, agree_join_shop_state: 1 agreed, 2 refused, reason}: the creator decides. */
    static Object review(Call call, Store store) throws Exception {
        String asking = store.seller(call.str("seller_id")).optString("seller_id");
        JSONObject seller = applicant(store, store.find("authentications", "Id", call.str("authentication_Id")));
        JSONObject shop = store.find("shops", "Id", seller.optString("Shopid"));
        if (shop == null || !asking.equals(shop.optString("seller_id"))) {
            throw new Refusal("无权审核该申请");
        }
        if (seller.optInt("Shop_State") != 2) {
            throw new Refusal("该申请已审核");
        }
        boolean agreed = call.json.optInt("agree_join_shop_state") == 1;
        String reason = agreed ? "" : call.need("reason", "请输入拒绝原因");
        seller.put("Shop_State", agreed ? 1 : 3).put("Shop_Failreason", reason).put("Shop_Shtime", now());
        message(store, asking, seller.optString("seller_id"), 2, "门店加入审核结果",
                shop.optString("store_name") + (agreed ? "已同意您的加入申请" : "拒绝了您的加入申请：" + reason));
        return null;
    }

    /** UnSubmitAuthReq.Param {seller_id, Id: his auth record, type 2 or 3: his store}: he withdraws from it; a store he created and that is not approved is withdrawn. */
    static Object withdraw(Call call, Store store) throws Exception {
        JSONObject seller = store.seller(call.str("seller_id"));
        if (call.json.optInt("type") == 1) {
            throw new Refusal("不支持的操作");
        }
        JSONObject record = withShop(store, seller, new JSONObject());
        if (record.getString("Shopid").isEmpty() || record.getInt("Shop_State") == 1) {
            throw new Refusal("没有可撤回的申请");
        }
        JSONObject shop = store.find("shops", "Id", record.getString("Shopid"));
        if (shop.optString("seller_id").equals(seller.optString("seller_id"))) {
            JSONArray shops = store.list("shops");
            for (int i = 0; i < shops.length(); i++) {
                if (shops.getJSONObject(i) == shop) {
                    shops.remove(i);
                }
            }
        }
        seller.put("Shopid", "").put("Shop_State", 0);
        return "已撤回";
    }

    /** QuitStoreReq.Param {seller_id, shopid}: the seller leaves the store he is in. */
    static Object quit(Call call, Store store) throws Exception {
        JSONObject seller = store.seller(call.str("seller_id"));
        if (!call.need("shopid", "门店不存在").equals(seller.optString("Shopid"))) {
            throw new Refusal("您不在该门店");
        }
        seller.put("Shopid", "").put("Shop_State", 0);
        return null;
    }

    /** GetInviteQRCodeReq.Param {seller_id}: GetInviteQRCodeRes.Dt {qrcode: a JPEG, base64}, a QR code of the invitation to his approved store. */
    static Object inviteCode(Call call, Store store) throws Exception {
        JSONObject seller = store.seller(call.str("seller_id"));
        JSONObject record = withShop(store, seller, new JSONObject());
        if (record.getInt("Shop_State") != 1) {
            throw new Refusal("您还没有通过审核的门店");
        }
        String invitation = "shopid=" + record.getString("Shopid") + "&inviter=" + seller.optString("seller_id");
        return new JSONObject().put("qrcode", qrJpeg(invitation));
    }

    /** A QR code of the text, as a JPEG in base64. */
    static String qrJpeg(String text) throws Exception {
        com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter()
                .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(240, 240, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                image.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "jpg", jpeg);
        return java.util.Base64.getEncoder().encodeToString(jpeg.toByteArray());
    }

    /** CreateStoreReq.Param {seller_id, storename, clientid: its company, logourl, telphone, busibtime, busietime, address, latitude, longitude, ...}. */
    static Object create(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        String name = call.need("storename", "请输入门店名称");
        int state = withShop(store, store.seller(sellerId), new JSONObject()).getInt("Shop_State");
        if (state == 1 || state == 2) {
            throw new Refusal("您已加入或正在申请门店");
        }
        if (store.find("shops", "store_name", name) != null) {
            throw new Refusal("门店名称已存在");
        }
        JSONArray companies = store.seed.optJSONArray("store_companies");
        boolean known = false;
        for (int i = 0; companies != null && i < companies.length(); i++) {
            known |= companies.getJSONObject(i).optString("Id").equals(call.str("clientid"));
        }
        if (!known) {
            throw new Refusal("请选择公司");
        }
        JSONObject created = new JSONObject(call.json.toString()).put("Id", String.valueOf(store.nextId("seller_store")))
                .put("seller_id", sellerId).put("store_name", name).put("state", 2)
                .put("Latitude", call.json.optDouble("latitude")).put("Longitude", call.json.optDouble("longitude"));
        created.remove("DxmStoreAction");
        store.list("shops").put(created);
        store.seller(sellerId).put("Shopid", created.getString("Id"));
        return created.getString("Id");
    }

    /** SearchCompanyReq.Param {seller_id, keyword}: SearchCompanylRes.Company of the companies (the seed's) whose name holds it. */
    static Object companies(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        String keyword = call.str("keyword");
        JSONArray found = new JSONArray();
        JSONArray all = store.seed.optJSONArray("store_companies");
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject company = all.getJSONObject(i);
            if (company.optString("company_name").contains(keyword) || company.optString("store_name").contains(keyword)) {
                found.put(company);
            }
        }
        return found;
    }

    /** StoreDetailReq.Param {seller_id, shop_id}: StoreDetailRes.Dt, the store (its region's names from their ids) with the sellers who work in it. */
    static Object info(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        JSONObject kept = store.find("shops", "Id", call.need("shop_id", "门店不存在"));
        if (kept == null) {
            throw new Refusal("门店不存在");
        }
        JSONArray members = new JSONArray();
        JSONObject owner = store.find("sellers", "seller_id", kept.optString("seller_id"));
        if (owner != null) {
            members.put(new JSONObject().put("Id", owner.optString("seller_id")).put("salerName", owner.optString("seller_name", owner.optString("mobile")))
                    .put("telephone", owner.optString("mobile")).put("store_name", kept.optString("store_name")).put("stafftype", "1"));
        }
        JSONArray sellers = store.list("sellers");
        for (int i = 0; i < sellers.length(); i++) {
            JSONObject staff = sellers.getJSONObject(i);
            if (staff != owner && kept.optString("Id").equals(staff.optString("Shopid")) && staff.optInt("Shop_State") == 1) {
                JSONObject record = store.find("authentications", "Sellerid", staff.optString("seller_id"));
                members.put(new JSONObject().put("Id", staff.optString("seller_id")).put("salerName", record == null ? staff.optString("mobile") : record.optString("Name"))
                        .put("telephone", staff.optString("mobile")).put("store_name", kept.optString("store_name")).put("stafftype", "0"));
            }
        }
        return new JSONObject().put("Id", kept.optString("Id")).put("store_name", kept.optString("store_name"))
                .put("logo", kept.optString("logourl")).put("telephone", kept.optString("telphone"))
                .put("BusiBtime", kept.optString("busibtime")).put("BusiEtime", kept.optString("busietime"))
                .put("provinceName", AddressActions.place(kept.optInt("proviceid"))).put("cityName", AddressActions.place(kept.optInt("cityid")))
                .put("areaName", AddressActions.place(kept.optInt("areaid")))
                .put("Address", kept.optString("address")).put("State", kept.optString("state")).put("empleeList", members);
    }
}
