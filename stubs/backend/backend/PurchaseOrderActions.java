// The backend stand-in (stubs/backend, see BackendServer): the orders a seller places with the platform.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The seller's purchase orders are kept in "orders" ({order_no, seller_id, status, pay_status,
 * distribution_status, ...}: status 2 with pay_status 1 is paid, distribution_status 0 not sent
 * yet). The stage-pay page asks for one after the buyer left the lender's pages.
 */
final class PurchaseOrderActions {

    private PurchaseOrderActions() {
    }

    static void register(Actions actions) {
        actions.operation("OrderDetail", PurchaseOrderActions::detail);
    }

    /** OrderDetail {seller_id, order_no, state}: the order with this number, else the orders in this state ("" all), as OrderManagerDetailEntity. */
    static Object detail(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONArray orders = store.list("orders");
        JSONArray found = new JSONArray();
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
            if (order.optString("seller_id").equals(sellerId)
                    && (call.str("order_no").isEmpty() ? call.str("state").isEmpty() || order.optString("status").equals(call.str("state"))
                    : order.optString("order_no").equals(call.str("order_no")))) {
                found.put(ShopOrderActions.shaped(store, order));
            }
        }
        if (found.length() == 0 && !call.str("order_no").isEmpty()) {
            throw new Refusal("订单不存在");
        }
        return found;
    }
}
