// The backend stand-in (stubs/backend, see BackendServer): the orders a co-user places with its supplier.
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A co-user (or an agent, for a client) orders from its supplier (elvelin's OrderRepo, operations
 * on RewardTaskService.asmx): an order is submitted (state 100), accepted by the supplier (0),
 * paid with a proof the co-user uploads (103), confirmed (102), delivered (101) and received with
 * the code sent to the buyer (3); it can be cancelled before it is paid (11) and deleted when it is
 * over. The supplier's steps are the backend's own; the co-user's are these calls. Also the cart
 * counts, the agent's clients, their accounts and payment proofs, and the serial number lookup.
 */
final class CoUserActions {

    private CoUserActions() {
    }

    static void register(Actions actions) {
        actions.operation("SubmitOrder", CoUserActions::submit);
        actions.operation("OrderQuery", CoUserActions::query);
        actions.operation("CancelOrder", CoUserActions::cancel);
        actions.operation("DeleteOrder", CoUserActions::delete);
        actions.operation("UploadOrderImage", CoUserActions::uploadImage);
        actions.operation("SubmitRemark", CoUserActions::submitRemark);
        actions.operation("RequestVerifyCode", CoUserActions::requestCode);
        actions.operation("ConfirmVerifyCode", CoUserActions::confirmCode);
        actions.operation("UpdateCartProductCount", CoUserActions::cartCount);
        actions.operation("AgentClients", CoUserActions::agentClients);
        actions.operation("ClientAccountBalance", CoUserActions::clientBalance);
        actions.operation("UploadClientPaymentImage", CoUserActions::uploadImage);
        actions.operation("SubmitClientPaymentInfo", CoUserActions::clientPaymentInfo);
        actions.operation("ClientPaymentInfoList", CoUserActions::clientPaymentInfos);
        actions.operation("Serialnoqueryurl", CoUserActions::serialNumber);
        actions.operation("SerialNoQuery", CoUserActions::serialNumber);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** The seller's order with this id; another seller's or an unknown one is refused. */
    private static JSONObject order(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONObject order = store.find("co_user_orders", "orderid", call.str("orderid"));
        if (order == null || !order.optString("seller_id").equals(sellerId)) {
            throw new Refusal("订单不存在");
        }
        return order;
    }

    private static void inState(JSONObject order, String message, String... states) throws Refusal {
        for (String state : states) {
            if (state.equals(order.optString("state"))) {
                return;
            }
        }
        throw new Refusal(message);
    }

    /** OrderRepo.SubmitOrderReq {seller_id, allGoodsCount, orderAmount, address, product}: a new order, its id. */
    static Object submit(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONArray brands = call.json.optJSONArray("product");
        if (brands == null || brands.length() == 0) {
            throw new Refusal("订单没有商品");
        }
        JSONObject address = call.json.optJSONObject("address");
        if (address == null) {
            throw new Refusal("请选择收货地址");
        }
        JSONObject order = new JSONObject().put("orderid", "CO" + store.nextId("co_user_order"))
                .put("seller_id", sellerId).put("salesman_id", sellerId).put("state", "100")
                .put("createTime", now()).put("submitAcceptTime", now())
                .put("allGoodsCount", call.str("allGoodsCount")).put("orderAmount", call.str("orderAmount"))
                .put("accept_name", address.optString("accept_name")).put("telphone", address.optString("telphone"))
                .put("address", address.optString("address")).put("product", brands).put("orderSource", "app");
        store.list("co_user_orders").put(order);
        return order.getString("orderid");
    }

    /**
     * {seller_id, orderid}: that order; {seller_id, state, clientid, pageindex, pagesize}: a page of
     * the seller's orders in the state ("" all), newest first. Data {orderList, orderCount}.
     */
    static Object query(Call call, Store store) throws Exception {
        JSONArray list = new JSONArray();
        if (!call.str("orderid").isEmpty()) {
            list.put(order(call, store));
            return new JSONObject().put("orderList", list).put("orderCount", "1");
        }
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        String state = call.str("state");
        String clientId = call.str("clientid");
        JSONArray orders = store.list("co_user_orders");
        for (int i = orders.length() - 1; i >= 0; i--) {
            JSONObject order = orders.getJSONObject(i);
            if (order.optString("seller_id").equals(sellerId) && (state.isEmpty() || state.equals(order.optString("state")))
                    && (clientId.isEmpty() || clientId.equals(order.optString("clientid")))) {
                list.put(order);
            }
        }
        return new JSONObject().put("orderList", page(list, call)).put("orderCount", String.valueOf(list.length()));
    }

    /** The page pageindex (from 1) of pagesize entries. */
    static JSONArray page(JSONArray all, Call call) throws JSONException {
        int size = Math.max(1, call.json.optInt("pagesize", 15));
        int from = (Math.max(1, call.json.optInt("pageindex", 1)) - 1) * size;
        JSONArray page = new JSONArray();
        for (int i = from; i < Math.min(all.length(), from + size); i++) {
            page.put(all.get(i));
        }
        return page;
    }

    /** Before it is paid. */
    static Object cancel(Call call, Store store) throws Exception {
        JSONObject order = order(call, store);
        inState(order, "订单已付款，不能取消", "100", "0");
        order.put("state", "11").put("cancelTime", now());
        return null;
    }

    /** Once it is received or cancelled. */
    static Object delete(Call call, Store store) throws Exception {
        JSONObject order = order(call, store);
        inState(order, "订单未完成，不能删除", "3", "11");
        JSONArray orders = store.list("co_user_orders");
        for (int i = 0; i < orders.length(); i++) {
            if (orders.getJSONObject(i) == order) {
                orders.remove(i);
                break;
            }
        }
        return null;
    }

    /** {seller_id, imageSuffix, imageBinary (Base64)}: the picture kept and served as the other uploads (Uploads), its URL. */
    static Object uploadImage(Call call, Store store) throws Exception {
        String seller = store.seller(call.str("seller_id")).optString("seller_id");
        byte[] bytes;
        try {
            bytes = java.util.Base64.getDecoder().decode(call.need("imageBinary", "图片不能为空"));
        } catch (IllegalArgumentException e) {
            throw new Refusal("图片有误");
        }
        String suffix = call.str("imageSuffix").replaceFirst("^\\.", "");
        return System.getProperty("backend.url") + Uploads.keep(store, seller, bytes, suffix.matches("\\w+") ? suffix : "jpg");
    }

    /** {orderid, remark, imageUrls}: the payment proof of an order to pay; it waits to be confirmed. */
    static Object submitRemark(Call call, Store store) throws Exception {
        JSONObject order = order(call, store);
        inState(order, "订单当前不能上传付款凭证", "100", "0", "103");
        JSONArray urls = call.json.optJSONArray("imageUrls");
        if (urls == null || urls.length() == 0) {
            throw new Refusal("请至少上传一张图片");
        }
        order.put("imageUrls", urls).put("imageRemark", call.str("remark")).put("state", "103");
        return null;
    }

    /** {orderid, mobile}: the code for receiving a delivered order, sent to the buyer's phone. */
    static Object requestCode(Call call, Store store) throws Exception {
        JSONObject order = order(call, store);
        inState(order, "订单未发货", "101");
        String mobile = call.str("mobile");
        if (!mobile.equals(order.optString("telphone"))) {
            throw new Refusal("手机号与订单不符");
        }
        store.sendCode("reception", mobile);
        return null;
    }

    /** {orderid, mobile, vcode}: the order received by the code sent. */
    static Object confirmCode(Call call, Store store) throws Exception {
        JSONObject order = order(call, store);
        inState(order, "订单未发货", "101");
        store.checkCode("reception", call.str("mobile"), call.str("vcode"), true);
        order.put("state", "3").put("receivingTime", now());
        return null;
    }

    /** {seller_id, goodsid, num}: how many of a product the cart holds; 0 takes it out. */
    static Object cartCount(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        String goodsId = call.need("goodsid", "商品不存在");
        int num;
        try {
            num = Integer.parseInt(call.str("num"));
        } catch (NumberFormatException e) {
            throw new Refusal("数量错误");
        }
        if (num < 0) {
            throw new Refusal("数量错误");
        }
        JSONArray cart = store.list("cart");
        for (int i = 0; i < cart.length(); i++) {
            JSONObject item = cart.getJSONObject(i);
            if (item.optString("seller_id").equals(sellerId) && item.optString("goodsid").equals(goodsId)) {
                cart.remove(i);
                break;
            }
        }
        if (num > 0) {
            cart.put(new JSONObject().put("seller_id", sellerId).put("goodsid", goodsId).put("num", String.valueOf(num)));
        }
        return null;
    }

    /** {seller_id}: the clients an agent provides prices for (GetProvidePriceAgentableClientRes.Client), as the backend gave them him. */
    static Object agentClients(Call call, Store store) throws Exception {
        JSONArray clients = store.seller(call.str("seller_id")).optJSONArray("clients");
        return clients == null ? new JSONArray() : clients;
    }

    /** {seller_id, clientid}: the client's accounts with each organisation (seed client_balances). */
    static Object clientBalance(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        String clientId = call.need("clientid", "请选择客户");
        JSONArray all = store.seed.optJSONArray("client_balances");
        JSONArray list = new JSONArray();
        for (int i = 0; all != null && i < all.length(); i++) {
            if (all.getJSONObject(i).optString("clientid").equals(clientId)) {
                list.put(all.getJSONObject(i));
            }
        }
        return list;
    }

    /** {seller_id, clientid, remark, imageUrls}: a payment proof the agent hands in for a client. */
    static Object clientPaymentInfo(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        call.need("clientid", "请选择客户");
        JSONArray urls = call.json.optJSONArray("imageUrls");
        if (urls == null || urls.length() == 0) {
            throw new Refusal("请至少上传一张图片");
        }
        JSONObject info = new JSONObject(call.json.toString()).put("id", store.nextId("client_payment")).put("createTime", now());
        store.list("client_payment_infos").put(info);
        return null;
    }

    /** {seller_id, clientid}: the payment proofs the seller submitted for the client, newest first. */
    static Object clientPaymentInfos(Call call, Store store) throws Exception {
        String seller = store.seller(call.str("seller_id")).optString("seller_id");
        JSONArray infos = store.list("client_payment_infos");
        JSONArray list = new JSONArray();
        for (int i = infos.length() - 1; i >= 0; i--) {
            JSONObject info = infos.getJSONObject(i);
            if (info.optString("seller_id").equals(seller) && info.optString("clientid").equals(call.str("clientid"))) {
                list.put(info);
            }
        }
        return list;
    }

    /** {seller_id, serialcode}: the stock records of a serial number (or one of its IMEIs), seed serial_numbers. */
    static Object serialNumber(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        String code = call.need("serialcode", "录入串号");
        JSONArray all = store.seed.optJSONArray("serial_numbers");
        JSONArray list = new JSONArray();
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject item = all.getJSONObject(i);
            for (String key : new String[]{"serinalCode", "imei1", "imei2", "imei3"}) {
                if (code.equals(item.optString(key))) {
                    list.put(item);
                    break;
                }
            }
        }
        if (list.length() == 0) {
            throw new Refusal("未查到该串号");
        }
        return list;
    }
}
