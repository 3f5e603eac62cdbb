// The backend stand-in (stubs/backend, see BackendServer): the worker agreement and its e-sign contract.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The selberix worker sign-up (SigniAgreementService.asmx, CouponsMain, the action in
 * RewardTaskAction). The e-sign service is outside: its part here keeps the worker a seller
 * creates for his real name and a mobile, sends the signing code to that mobile (the "sms" list)
 * and signs the contract once the code is right and every agreement (the seed's
 * "worker_agreements", pages the app shows) is read; the seller's auth record then carries
 * SignState 2 and the contract's address.
 */
final class WorkerActions {

    private WorkerActions() {
    }

    static void register(Actions actions) {
        actions.action("RewardTaskAction", "GetAgreement", WorkerActions::agreements);
        actions.action("RewardTaskAction", "AddAgreementRead", WorkerActions::read);
        actions.action("RewardTaskAction", "WorkerCreate", WorkerActions::create);
        actions.action("RewardTaskAction", "WorkerSendEsignMsg", WorkerActions::sendCode);
        actions.action("RewardTaskAction", "CreateEsignContract", WorkerActions::sign);
        actions.action("RewardTaskAction", "FindContractUrl", WorkerActions::contract);
    }

    /** GetAgreementReq.Param {seller_id}: GetAgreementRes.Data [{id, titile, url, readed}], readed as the seller read each. */
    static Object agreements(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONArray agreements = store.seed.optJSONArray("worker_agreements");
        JSONArray list = new JSONArray();
        for (int i = 0; agreements != null && i < agreements.length(); i++) {
            JSONObject agreement = new JSONObject(agreements.getJSONObject(i).toString());
            list.put(agreement.put("readed", hasRead(store, sellerId, agreement.getLong("id"))));
        }
        return list;
    }

    /** ReadAgreementReq.Param {seller_id, agreement_id}: the seller read this agreement (kept once). */
    static Object read(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        long id = Long.parseLong(call.need("agreement_id", "协议不存在"));
        JSONArray agreements = store.seed.optJSONArray("worker_agreements");
        boolean known = false;
        for (int i = 0; agreements != null && i < agreements.length(); i++) {
            known |= agreements.getJSONObject(i).getLong("id") == id;
        }
        if (!known) {
            throw new Refusal("协议不存在");
        }
        if (!hasRead(store, sellerId, id)) {
            store.list("agreement_reads").put(new JSONObject().put("seller_id", sellerId).put("agreement_id", id)
                    .put("time", System.currentTimeMillis()));
        }
        return null;
    }

    /** WorkerCreateReq.Param {seller_id, mobile}: WorkerCreateRes.Data {workerId}, the seller's worker under his real name. */
    static Object create(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        String mobile = call.need("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) {
            throw new Refusal("手机号格式不正确");
        }
        JSONObject auth = store.find("authentications", "Sellerid", sellerId);
        if (auth == null || auth.optString("Name").isEmpty()) {
            throw new Refusal("请先完成实名认证");
        }
        JSONObject worker = store.find("workers", "seller_id", sellerId);
        if (worker == null) {
            worker = new JSONObject().put("workerId", "W" + store.nextId("worker")).put("seller_id", sellerId);
            store.list("workers").put(worker);
        } else if (auth.optInt("SignState") == 2) {
            throw new Refusal("已签约，无需重复签约");
        }
        worker.put("workerName", auth.optString("Name")).put("workerCardId", auth.optString("Cardid")).put("workerMobile", mobile);
        return new JSONObject().put("workerId", worker.getString("workerId"));
    }

    /** SendCodeReq.Param {seller_id, workerId}: the signing code to the worker's mobile. */
    static Object sendCode(Call call, Store store) throws Exception {
        JSONObject worker = worker(call, store);
        store.sendCode("esign", worker.getString("workerMobile"));
        return null;
    }

    /** WorkerSignReq.Param {seller_id, workerId, msgCode}: the contract signed by the code sent, once every agreement is read. */
    static Object sign(Call call, Store store) throws Exception {
        JSONObject worker = worker(call, store);
        JSONArray agreements = store.seed.optJSONArray("worker_agreements");
        for (int i = 0; agreements != null && i < agreements.length(); i++) {
            if (!hasRead(store, worker.getString("seller_id"), agreements.getJSONObject(i).getLong("id"))) {
                throw new Refusal("请先阅读并同意" + agreements.getJSONObject(i).optString("titile"));
            }
        }
        store.checkCode("esign", worker.getString("workerMobile"), call.str("msgCode"), true);
        worker.put("pdfUrl", "https://esign.example/contract/" + worker.getString("workerId") + ".pdf");
        store.find("authentications", "Sellerid", worker.getString("seller_id")).put("SignState", 2);
        return null;
    }

    /** WorkerAgreementReq.Param {seller_id}: WorkAgreementRes.Data, the seller's worker with his contract's address (empty before signing). */
    static Object contract(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONObject worker = store.find("workers", "seller_id", sellerId);
        if (worker == null) {
            throw new Refusal("未找到签约信息");
        }
        JSONObject data = new JSONObject(worker.toString());
        data.remove("seller_id");
        return data.put("pdfUrl", worker.optString("pdfUrl"));
    }

    private static JSONObject worker(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONObject worker = store.find("workers", "workerId", call.need("workerId", "请先获取验证码"));
        if (worker == null || !worker.getString("seller_id").equals(sellerId)) {
            throw new Refusal("签约人不存在");
        }
        return worker;
    }

    private static boolean hasRead(Store store, String sellerId, long agreementId) throws Exception {
        JSONArray reads = store.list("agreement_reads");
        for (int i = 0; i < reads.length(); i++) {
            JSONObject read = reads.getJSONObject(i);
            if (read.optString("seller_id").equals(sellerId) && read.optLong("agreement_id") == agreementId) {
                return true;
            }
        }
        return false;
    }
}
