// The backend stand-in (stubs/backend, see BackendServer): the selberix reward tasks and what sellers report on them.
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The tasks come from the seed ("reward_tasks": what the operators publish); a seller's reports on
 * them are kept ("task_joins", which HomeActions pages and details as the seller's records), each
 * waiting for review (state 2, its reward not settled: amount -1) with its content, images and
 * consumer. A task's detail tells the seller where he stands: start (8), reviewing (2), rejected
 * (4), completed (5); a repeatable task (t_type 1) counts his joins up to p_count (state 9 then).
 * A serial number (IMEI) is reported once, by whoever reports it first; the serial numbers the
 * backend knows ("serial_numbers") name their product. A scan task (activity type 5) reports the
 * serials scanned in a store, without photos; its record lists them with their model.
 */
final class TaskActions {

    private TaskActions() {
    }

    static void register(Actions actions) {
        actions.action("RewardTaskAction", "get_task_Info", TaskActions::detail);
        actions.number("RewardTaskAction", "submit_task", TaskActions::submit);
        actions.number("RewardTaskAction", "submit_task_fast", TaskActions::submit);
        actions.action("RewardTaskAction", "get_imei_Info", TaskActions::imei);
        actions.action("RewardTaskAction", "get_share_info", TaskActions::share);
        actions.action("RewardTaskAction", "review_task_cover", TaskActions::stockForm);
        actions.action("RewardTaskAction", "get_task_detail_Info", TaskActions::submission);
    }

    static JSONObject task(Store store, String id) throws Exception {
        JSONArray tasks = store.seed.optJSONArray("reward_tasks");
        for (int i = 0; tasks != null && i < tasks.length(); i++) {
            if (tasks.getJSONObject(i).optString("id").equals(id)) {
                return tasks.getJSONObject(i);
            }
        }
        throw new Refusal("任务不存在");
    }

    /** The seller's reports on a task (all tasks for null), newest first. */
    private static List<JSONObject> joinsOf(Store store, String sellerId, String taskId) throws JSONException {
        JSONArray joins = store.list("task_joins");
        List<JSONObject> found = new ArrayList<>();
        for (int i = joins.length() - 1; i >= 0; i--) {
            JSONObject join = joins.getJSONObject(i);
            if (join.optString("seller_id").equals(sellerId) && (taskId == null || join.optString("t_id").equals(taskId))) {
                found.add(join);
            }
        }
        return found;
    }

    /** ReviewTaskCoverReq.Param {seller_id, taskid, mobile}: SellerTaskEntity of the task's stock form (the seed's brands and their models), each stock to fill. */
    static Object stockForm(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        JSONArray form = task(store, call.need("taskid", "任务不存在")).optJSONArray("stock_form");
        if (form == null) {
            throw new Refusal("该任务无需填报库存");
        }
        return form;
    }

    /** GerTaskDetailInfoReq.Param {seller_id, detail_id}: SellerTaskDetailEntity, one of the seller's records with its submission and review. */
    static Object submission(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONObject join = store.find("task_joins", "id", call.need("detail_id", "记录不存在"));
        if (join == null || !join.optString("seller_id").equals(sellerId)) {
            throw new Refusal("记录不存在");
        }
        JSONObject submitted = new JSONObject().put("submit_date", join.optString("submit_date")).put("submit_content", join.optString("submit_content"))
                .put("review_date", join.optString("review_date")).put("review_content", join.optString("review_content"))
                .put("img_str", join.optJSONArray("imglist") == null ? new JSONArray() : join.getJSONArray("imglist"));
        // a scan report's serials, each with the model the stock records name
        JSONArray serials = new JSONArray();
        JSONArray codes = join.optInt("activity_type") == 5 ? new JSONArray(join.optString("submit_content", "[]")) : new JSONArray();
        for (int i = 0; i < codes.length(); i++) {
            JSONObject product = serial(store, codes.getString(i));
            serials.put(new JSONObject().put("sid", String.valueOf(i + 1)).put("imei", codes.getString(i))
                    .put("sortid", product == null ? "" : product.optString("spu_id")).put("sortname", product == null ? "" : product.optString("spu_name")));
        }
        return new JSONObject().put("state", join.optInt("state")).put("remark", join.optString("remark"))
                .put("submit_content", join.optString("submit_content")).put("review_content", join.optString("review_content"))
                .put("review_list", new JSONArray().put(submitted)).put("TerminalStockImeiList", serials);
    }

    /**
     * TaskDetailReq.Param {seller_id, t_id}, or elvelin's {seller_id, detail_id} naming one of the
     * seller's records: TaskDetailRes.Data, the task with the seller's state on it, his reports'
     * count (join_state) and latest record (last_did), the reporters (join_detail).
     */
    static Object detail(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        String taskId = call.str("t_id");
        if (taskId.isEmpty() && !call.str("detail_id").isEmpty()) {
            JSONObject record = store.find("task_joins", "id", call.str("detail_id"));
            if (record == null || !record.optString("seller_id").equals(sellerId)) {
                throw new Refusal("记录不存在");
            }
            taskId = record.optString("t_id");
        }
        if (taskId.isEmpty()) {
            throw new Refusal("任务不存在");
        }
        JSONObject task = PageActions.withJoins(store, new JSONObject(task(store, taskId).toString()));
        List<JSONObject> mine = joinsOf(store, sellerId, task.optString("id"));
        task.put("join_state", mine.size()).put("last_did", mine.isEmpty() ? "" : mine.get(0).optString("id"));
        int state = 8;
        if (task.optInt("t_type") == 1) {
            if (mine.size() >= task.optInt("p_count", Integer.MAX_VALUE)) {
                state = 9;
            }
        } else if (!mine.isEmpty()) {
            state = mine.get(0).optInt("state");
            task.put("d_id", mine.get(0).optString("id"));
        }
        return task.put("task_state", state);
    }

    /**
     * SalesUploadReq.Param / SubmitTaskReq.Param / DalteLioUploadReq$Param {seller_id, t_id,
     * activity_type, content, imglist, consumername, consumerphone, detail_id, box, phone}:
     * IntResponse.Data, the record's id. A detail_id names the rejected record it corrects.
     */
    static Object submit(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONObject task = task(store, call.need("t_id", "任务不存在"));
        JSONArray images = call.json.optJSONArray("imglist");
        if (images == null) {
            images = new JSONArray();
        }
        String content = call.str("content");
        int type = task.optInt("activity_type");
        // a stock report (activity type 3) carries its stock form, a scan report (5) the serials scanned, instead of photos
        if (images.length() == 0 && type != 3 && type != 5) {
            throw new Refusal("需上传至少一张图片");
        }
        if (type == 5) {
            JSONArray codes = content.startsWith("[") ? new JSONArray(content) : new JSONArray();
            for (int i = 0; i < codes.length(); i++) {
                if (codes.optString(i).trim().isEmpty()) {
                    codes = new JSONArray();
                    break;
                }
            }
            if (codes.length() == 0) {
                throw new Refusal("请扫描串号");
            }
        } else if (type == 1 || type == 4) {
            JSONObject box = call.json.optJSONObject("box");
            if (content.isEmpty() && box != null) {
                content = box.optString("imei1", box.optString("sn"));
            }
            if (content.isEmpty()) {
                throw new Refusal("请输入串号");
            }
            JSONArray joins = store.list("task_joins");
            for (int i = 0; i < joins.length(); i++) {
                JSONObject join = joins.getJSONObject(i);
                if (join.optString("submit_content").equals(content) && join.optInt("state") != 4) {
                    throw new Refusal("该串号已提报");
                }
            }
        } else if (type == 2 && !content.matches("[1-9]\\d*")) {
            throw new Refusal("请输入数量");
        }
        List<JSONObject> mine = joinsOf(store, sellerId, task.optString("id"));
        String detailId = call.str("detail_id");
        JSONObject join = null;
        if (!detailId.isEmpty() && !detailId.equals("0")) {
            join = store.find("task_joins", "id", detailId);
            if (join == null || !join.optString("seller_id").equals(sellerId) || join.optInt("state") != 4) {
                throw new Refusal("记录不可重新提报");
            }
        } else if (task.optInt("t_type") == 1 ? mine.size() >= task.optInt("p_count", Integer.MAX_VALUE)
                : !mine.isEmpty() && mine.get(0).optInt("state") != 4) {
            throw new Refusal("已参与该任务");
        }
        if (join == null) {
            join = new JSONObject().put("id", store.nextId("task_join")).put("seller_id", sellerId)
                    .put("t_id", task.optInt("id"));
            store.list("task_joins").put(join);
        }
        JSONObject product = serial(store, content);
        StringBuilder urls = new StringBuilder();
        for (int i = 0; i < images.length(); i++) {
            String url = images.getJSONObject(i).optString("imgstr");
            // the first URL whole, the others relative to its host (as the record's reader takes them)
            urls.append(i == 0 ? url : "," + url.replaceFirst("^\\w+://[^/]+/", ""));
        }
        return join.put("title", task.optString("title")).put("icon", task.optString("icon"))
                .put("t_type", task.optInt("t_type")).put("reward_str", task.optString("reward_str")).put("reward_name", task.optString("reward_name"))
                .put("activity_type", type).put("type", call.json.optInt("type")).put("submit_content", content)
                .put("submit_type", task.optString("taskLable", task.optString("title")))
                .put("imglist", images).put("imgstr", urls.toString()).put("consumername", call.str("consumername"))
                .put("consumerphone", call.str("consumerphone")).put("isgift", call.json.optInt("isgift")).put("remark", call.str("remark"))
                .put("desc", call.str("desc")).put("box", call.json.opt("box")).put("phone", call.json.opt("phone"))
                .put("brand_name", product == null ? task.optString("brand_name") : product.optString("brand_name"))
                .put("spu_name", product == null ? "" : product.optString("spu_name"))
                .put("sku_name", product == null ? "" : product.optString("sku_name"))
                .put("state", 2).put("amount", -1).put("review_content", "").put("isrotary", false)
                .put("submit_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()))
                .getLong("id");
    }

    /** The product that a serial number names (the stock records of seed serial_numbers), else null. */
    private static JSONObject serial(Store store, String imei) throws JSONException {
        JSONArray serials = store.seed.optJSONArray("serial_numbers");
        for (int i = 0; serials != null && i < serials.length() && !imei.isEmpty(); i++) {
            JSONObject serial = serials.getJSONObject(i);
            if (imei.equals(serial.optString("imei1")) || imei.equals(serial.optString("imei2"))
                    || imei.equals(serial.optString("serinalCode"))) {
                return new JSONObject().put("imei1", serial.optString("imei1")).put("imei2", serial.optString("imei2"))
                        .put("client_name", serial.optString("clientName")).put("brand_name", serial.optString("brandName"))
                        .put("spu_id", serial.optString("goodsCode")).put("spu_name", serial.optString("goodsName"))
                        .put("sku_name", serial.optString("colorName"));
            }
        }
        return null;
    }

    private static JSONObject own(Call call, Store store, String key) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONObject join = store.find("task_joins", "id", call.need(key, "记录不存在"));
        if (join == null || !join.optString("seller_id").equals(sellerId)) {
            throw new Refusal("记录不存在");
        }
        return join;
    }

    /** QueryProductByImeiReq.Param {seller_id, t_id, imei}: QueryProductByImeiRes.Data, the product of a known serial number. */
    static Object imei(Call call, Store store) throws Exception {
        task(store, call.need("t_id", "任务不存在"));
        JSONObject serial = serial(store, call.need("imei", "请输入串号"));
        if (serial == null) {
            throw new Refusal("未查询到该串号");
        }
        return serial;
    }

    /** TaskShareReq$Param {seller_id, detail_id}: TaskShareRes.Data, the sale a record reports, to share. */
    static Object share(Call call, Store store) throws Exception {
        JSONObject join = own(call, store, "detail_id");
        JSONObject task = task(store, join.optString("t_id"));
        JSONObject seller = store.seller(join.optString("seller_id"));
        String base = System.getProperty("backend.url", "");
        return new JSONObject().put("share_title", task.optString("title"))
                .put("share_content", join.optString("spu_name").isEmpty() ? task.optString("content") : join.optString("spu_name") + " " + join.optString("sku_name"))
                .put("share_img", task.optString("icon")).put("share_url", base + "/share/task/" + join.getLong("id"))
                .put("user_name", seller.optString("seller_name", seller.optString("mobile")));
    }
}
