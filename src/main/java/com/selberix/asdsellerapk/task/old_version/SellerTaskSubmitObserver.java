package com.selberix.asdsellerapk.task.old_version;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.global.JsonUtil;
import com.selberix.asdsellerapk.global.LiveDataStores;
import com.selberix.asdsellerapk.network.IntResponse;

import app.compat2.CompatHelper;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the three reply types of the submit screen, chosen by mode: 0 brand list, 1 task detail,
 * anything else submit result.
 */
@SuppressWarnings("unchecked")
public final class SellerTaskSubmitObserver implements Observer<Object> {
    public final int mode;
    public final SellerTaskSubmitActivity activity;

    public SellerTaskSubmitObserver(SellerTaskSubmitActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object object) {
        switch (mode) {
            case 0: {
                SellerTaskResponse response = (SellerTaskResponse) object;
                // Progress is hidden on every reply, including a null or failed one.
                activity.showProgress(0);
                ArrayList list = activity.brandList;
                if (response != null && response.isSuccess()) {
                    List<SellerTaskEntity> data = response.Data;
                    // A null or empty reply leaves the current brandList and its display
                    // untouched.
                    if (data != null && data.size() != 0) {
                        list.clear();
                        list.addAll(response.Data);
                        SellerTaskSubmitActivity.renderBrandList(activity);
                    }
                }
                break;
            }
            case 1: {
                SellerTaskDetailResponse response = (SellerTaskDetailResponse) object;
                activity.showProgress(0);
                ArrayList list = activity.brandList;
                if (response != null && response.isSuccess()) {
                    SellerTaskDetailEntity detailEntity = response.Data;
                    if (detailEntity != null) {
                        // Earlier submitted content is stored as JSON text and parsed back into
                        // SellerTaskEntity entries.
                        List entityList = JsonUtil.fromJsonList(SellerTaskEntity.class, detailEntity.submit_content);
                        if (entityList != null && entityList.size() != 0) {
                            list.clear();
                            list.addAll(entityList);
                            SellerTaskSubmitActivity.renderBrandList(activity);
                        }
                    }
                }
                break;
            }
            default: {
                IntResponse response = (IntResponse) object;
                activity.showProgress(0);
                if (response != null && response.isSuccess()) {
                    // After a successful submit, canSubmit is turned off and the task lists are
                    // told to refresh.
                    activity.canSubmit = false;
                    CompatHelper.showToastText(StringUtils.orDefault(response.Message, "成功"));
                    LiveDataStores.errorStore.setAll(Boolean.TRUE);
                }
                break;
            }
        }
    }
}
