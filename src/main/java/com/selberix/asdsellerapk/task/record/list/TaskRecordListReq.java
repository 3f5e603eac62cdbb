package com.selberix.asdsellerapk.task.record.list;

import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.network.SellerIdParam;

import d.d.a.e.SellerServiceConstants;
import app.task.BaseRequest;

import java.util.ArrayList;

/**
 * Request for one page of task join records; the response type is BountyPartUserRecordResponse,
 * not TaskRecordListRes.
 */
public class TaskRecordListReq extends BaseRequest<TaskRecordListReq.Param, BountyPartUserRecordResponse> {

    public TaskRecordListReq(int page, int pageSize, int state) {
        super(SellerServiceConstants.REWARD_TASK_SERVICE_URL, SellerServiceConstants.METHOD_COUPONS_MAIN, new Param(page, pageSize, state), Param.class,
                BountyPartUserRecordResponse.class);
    }

    @Override
    public BountyPartUserRecordResponse mockResponse(Param param) {
        BountyPartUserRecordResponse response = new BountyPartUserRecordResponse();
        response.Code = BaseResponse.CODE_SUCCESS;
        response.Data = new ArrayList<>(param.pageSize);
        int index = (param.curPage - 1) * param.pageSize;
        for (int i = 0; i < param.pageSize; i++) {
            int id = index + i;
            BountyPartUserRecordEntity item = new BountyPartUserRecordEntity();
            item.id = id;
            // Current time in milliseconds, as a string.
            item.submit_date = "" + System.currentTimeMillis();
            item.join_count = 10;
            item.title = "消息" + id;
            item.amount = 123;
            // Echoes the requested state, so each filter tab shows items of its own state.
            item.state = param.state;

            response.Data.add(item);
        }
        return response;
    }

    public static class Param extends SellerIdParam {
        public String RewardTaskAction = "get_reward_task_join_list";
        public int curPage;
        public int pageSize;
        public int state;

        public Param(int curPage, int pageSize, int state) {
            this.curPage = curPage;
            this.pageSize = pageSize;
            this.state = state;
        }
    }

}
