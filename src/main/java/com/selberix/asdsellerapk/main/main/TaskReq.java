package com.selberix.asdsellerapk.main.main;

import com.selberix.asdsellerapk.main.main.entity.HotFragmentResponse;
import com.selberix.asdsellerapk.main.main.entity.RewardTaskEntity;
import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.network.SellerIdParam;

import app.shared.core.config.ApiConfig;
import app.task.BaseRequest;

import java.util.ArrayList;

public class TaskReq extends BaseRequest<TaskReq.Param, HotFragmentResponse> {

    public static class Param extends SellerIdParam {
        public String RewardTaskAction = "get_reward_task_list";
        public String order = "1";
        public int pageSize;
        public int curPage;

        public Param(int curPage, int pageSize) {
            this.curPage = curPage;
            this.pageSize = pageSize;
        }
    }

    /**
     * noSign is accepted but never used.
     */
    public TaskReq(int curPage, int pageSize, boolean noSign) {
        super(ApiConfig.REWARD_TASK_SERVER, ApiConfig.REWARD_TASK_API, new Param(curPage, pageSize), Param.class, HotFragmentResponse.class);
    }

    // Locally generated page of placeholder tasks
    @Override
    public HotFragmentResponse mockResponse(Param param) {
        HotFragmentResponse response = new HotFragmentResponse();
        response.Code = BaseResponse.CODE_SUCCESS;
        // A pageSize below zero makes this constructor throw.
        response.Data = new ArrayList<>(param.pageSize);
        // Pages are treated as 1-based; curPage 2 with pageSize 10 starts numbering at 10.
        int startIndex = (param.curPage - 1) * param.pageSize;
        // Always fills a full page, so paging never runs out of data.
        for (int index = 0; index < param.pageSize; index++) {
            RewardTaskEntity task = new RewardTaskEntity();
            task.title = "消息" + (startIndex + index);
            task.begin_time = "2022-06-10 8:00:00";
            task.end_time = "2022-06-10 9:00:00";
            response.Data.add(task);
        }
        return response;
    }
}
