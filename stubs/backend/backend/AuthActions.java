// The backend stand-in (stubs/backend, see BackendServer): the seller's real-name authentication.
package backend;

import org.json.JSONObject;

/**
 * The selberix real-name authentication (RewardTaskAuthenticationService.asmx, CouponsMain, the
 * action in RewardTaskAction): the seller's record is what he submitted, kept under review
 * (State 2) until the backend's staff decide, which the stand-in has no one to do (a record's
 * other states, 1 approved and 3 refused, come only from them). Reading an ID card's text off its
 * photo is the backend's OCR service, which the stand-in doesn't have: it reads nothing. Elvelin's
 * check (add_authentication, up_authentication) keeps the seller's store with it: its name,
 * region codes, address and position, brand and the photos' addresses.
 */
final class AuthActions {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK = "10X98765432";

    private AuthActions() {
    }

    static void register(Actions actions) {
        actions.action("RewardTaskAction", "get_authentication", AuthActions::record);
        actions.action("RewardTaskAction", "add_authentication_1", AuthActions::submit);
        actions.action("RewardTaskAction", "get_seller_IdCardInfo", AuthActions::idCardInfo);
        actions.action("RewardTaskAction", "getcompanytypeinfo", AuthActions::companies);
        actions.action("RewardTaskAction", "getbrandinfo", AuthActions::brands);
        actions.action("RewardTaskAction", "add_authentication", AuthActions::submitWithStore);
        actions.action("RewardTaskAction", "up_authentication", AuthActions::submitWithStore);
        actions.action("RewardTaskAction", "get_location", AuthActions::location);
    }

    /**
     * UserAuthInfoReq.Param {seller_id}: UserAuthResponse.Data, the seller's record (Id 0 when he submitted none) with his
     * store, and NeedSign while he has not signed the worker agreement (SignState 2).
     */
    static Object record(Call call, Store store) throws Exception {
        JSONObject seller = store.seller(call.str("seller_id"));
        long sellerId = seller.getLong("seller_id");
        JSONObject record = store.find("authentications", "Sellerid", String.valueOf(sellerId));
        JSONObject answer = record != null ? new JSONObject(record.toString())
                : new JSONObject().put("Id", 0).put("State", 0).put("Sellerid", sellerId);
        return SellerStoreActions.withShop(store, seller, answer.put("NeedSign", answer.optInt("SignState") != 2));
    }

    /**
     * SubmitRealNameAuthReq.Param {seller_id, Name, Cardid, account, Photozm, Photobm}: the record
     * (a new one, or the seller's refused or approved one again) goes under review; one under
     * review is not sent again.
     */
    static Object submit(Call call, Store store) throws Exception {
        long sellerId = store.seller(call.str("seller_id")).getLong("seller_id");
        String name = call.need("Name", "请输入真实姓名");
        String number = call.need("Cardid", "请输入身份证号码").toUpperCase();
        if (!validIdNumber(number)) {
            throw new Refusal("身份证号码有误");
        }
        if (call.str("Photozm").isEmpty() || call.str("Photobm").isEmpty()) {
            throw new Refusal("请上传证件照片");
        }
        JSONObject record = store.find("authentications", "Sellerid", String.valueOf(sellerId));
        if (record == null) {
            record = new JSONObject().put("Id", store.nextId("authentication")).put("Sellerid", sellerId);
            store.list("authentications").put(record);
        } else if (record.optInt("State") == 2) {
            throw new Refusal("认证审核中，请勿重复提交");
        }
        record.put("Name", name).put("Cardid", number).put("account", call.str("account"))
                .put("Photozm", call.str("Photozm")).put("Photobm", call.str("Photobm"))
                .put("State", 2).put("Failreason", "").put("Submittime", "/Date(" + System.currentTimeMillis() + ")/");
        return null;
    }

    /** Elvelin's {seller_id}: the companies a seller may name in his check, {companys: [{id, name}]} (the seed's "auth_companies"). */
    static Object companies(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        org.json.JSONArray companies = store.seed.optJSONArray("auth_companies");
        return new JSONObject().put("companys", companies == null ? new org.json.JSONArray() : companies);
    }

    /** Elvelin's {seller_id}: the brands a store may sell, [{Id, Name}] (the seed's "auth_brands"). */
    static Object brands(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        org.json.JSONArray brands = store.seed.optJSONArray("auth_brands");
        return brands == null ? new org.json.JSONArray() : brands;
    }

    /**
     * Elvelin's {seller_id, Id (up_authentication: his record), Name, Cardid, Mdname, Province, City,
     * Area, Addres, Brandid, Longitude, Latitude, companyid, Photozm_url, Photobm_url, Dmphotot_url,
     * Dmphoton_url}: the record with his store goes under review, as submit's does. The coupon
     * form (UserAuthSubmitYHJActivity) sends no store but stafftype and sellertype, and its ID photos
     * as Photozm and Photobm [{imgname, imgstr}], kept as uploads (none sent: the record's stay).
     */
    static Object submitWithStore(Call call, Store store) throws Exception {
        long sellerId = store.seller(call.str("seller_id")).getLong("seller_id");
        JSONObject record = store.find("authentications", "Sellerid", String.valueOf(sellerId));
        if (call.str("RewardTaskAction").equals("up_authentication")
                && (record == null || !record.optString("Id").equals(call.str("Id")))) {
            throw new Refusal("认证信息不存在");
        }
        String name = call.need("Name", "请输入真实姓名");
        String number = call.need("Cardid", "请输入身份证号码").toUpperCase();
        if (!validIdNumber(number)) {
            throw new Refusal("身份证号码有误");
        }
        JSONObject company = named(store, "auth_companies", "id", call.str("companyid"));
        JSONObject brand = named(store, "auth_brands", "Id", call.str("Brandid"));
        if (company == null || brand == null) {
            throw new Refusal("请选择所在企业和品牌");
        }
        String front = photo(call, store, "Photozm", record);
        String back = photo(call, store, "Photobm", record);
        if (front.isEmpty() || back.isEmpty()
                || call.json.has("Dmphotot_url") && (call.str("Dmphotot_url").isEmpty() || call.str("Dmphoton_url").isEmpty())) {
            throw new Refusal("请上传证件照片和门店照片");
        }
        if (record == null) {
            record = new JSONObject().put("Id", store.nextId("authentication")).put("Sellerid", sellerId);
            store.list("authentications").put(record);
        } else if (record.optInt("State") == 2) {
            throw new Refusal("认证审核中，请勿重复提交");
        }
        record.put("Name", name).put("Cardid", number).put("company", company.optString("id"))
                .put("companyname", company.optString("name")).put("Mdname", call.str("Mdname"))
                .put("Province", call.str("Province")).put("City", call.str("City")).put("Area", call.str("Area"))
                .put("Addres", call.str("Addres")).put("Longitude", call.str("Longitude")).put("Latitude", call.str("Latitude"))
                .put("Brandid", brand.optInt("Id")).put("BrandName", brand.optString("Name"))
                .put("Photozm", front).put("Photobm", back)
                .put("Dmphotot", call.str("Dmphotot_url")).put("Dmphoton", call.str("Dmphoton_url"))
                .put("stafftype", call.str("stafftype")).put("sellertype", call.str("sellertype"))
                .put("State", 2).put("Failreason", "").put("Submittime", "/Date(" + System.currentTimeMillis() + ")/");
        return "认证信息已提交，请等待审核";
    }

    /**
     * Elvelin's {seller_id, location: "lat,lng"}: AddressResponse.Data {address, lat, lng}, the place
     * of the store's position; a map of street names is not the stand-in's to have (ShopActions'
     * geocoder): the address is the position in words.
     */
    static Object location(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        String[] position = call.need("location", "未能获取位置").split(",");
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(position[0]);
            lng = Double.parseDouble(position[1]);
        } catch (RuntimeException e) {
            throw new Refusal("未能获取位置");
        }
        return new JSONObject().put("address", ShopActions.words(lat, lng)).put("lat", lat).put("lng", lng);
    }

    /** The photo's address: sent as one, or sent as [{imgname, imgstr}] and kept as an upload, else the record's. */
    private static String photo(Call call, Store store, String field, JSONObject record) throws Exception {
        org.json.JSONArray sent = call.json.optJSONArray(field);
        if (sent != null && sent.length() > 0) {
            return (String) Uploads.sellerPicture(new Call(call.service, call.operation, new JSONObject()
                    .put("seller_id", call.str("seller_id")).put("imgstr", sent.getJSONObject(0).optString("imgstr"))), store);
        }
        String url = call.str(field + "_url");
        return !url.isEmpty() || record == null || sent == null ? url : record.optString(field);
    }

    /** The entry of the seed's list whose field has this value, or null. */
    private static JSONObject named(Store store, String list, String field, String value) throws Exception {
        org.json.JSONArray entries = store.seed.optJSONArray(list);
        for (int i = 0; entries != null && i < entries.length(); i++) {
            if (entries.getJSONObject(i).optString(field).equals(value)) {
                return entries.getJSONObject(i);
            }
        }
        return null;
    }

    /** GetInfoReq.Param {seller_id, PhotoUrl}: GetInfoRes.Data {Name, IdNo} read off the photo; the stand-in reads none. */
    static Object idCardInfo(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        call.need("PhotoUrl", "请上传证件照片");
        throw new Refusal("未能识别身份证信息，请手动填写");
    }

    /** An 18-character resident ID number whose last character is the check of the first 17 (GB 11643). */
    static boolean validIdNumber(String number) {
        if (!number.matches("\\d{17}[0-9X]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK.charAt(sum % 11) == number.charAt(17);
    }
}
