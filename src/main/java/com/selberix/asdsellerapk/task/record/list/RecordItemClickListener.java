package com.selberix.asdsellerapk.task.record.list;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.compat2.CompatHelper;

import authstate.AuthStateChecker;

import com.selberix.asdsellerapk.task.old_version.BountySubmitSuccessActivity;
import com.selberix.asdsellerapk.task.record.detail.TaskRecordDetailActivity;

import util.StringUtils;

public final class RecordItemClickListener implements View.OnClickListener {
    public final RecordViewHolder holder;
    public final BountyPartUserRecordEntity entity;

    public RecordItemClickListener(RecordViewHolder recordViewHolder, BountyPartUserRecordEntity bountyPartUserRecordEntity) {
        this.holder = recordViewHolder;
        this.entity = bountyPartUserRecordEntity;
    }

    /**
     * Lottery records only show a toast, and only when a rotary URL is present; detail-type
     * records open the detail page; the rest open the submit-success page.
     */
    @Override
    public void onClick(View view) {
        Context context = this.holder.adapter.activity;
        BountyPartUserRecordEntity entity = this.entity;
        if (entity.isrotary) {
            if (StringUtils.isNotEmpty(entity.rotaryurl)) {
                CompatHelper.showToastText("App暂不支持抽奖，请前往微信小程序");
            }
        } else if (AuthStateChecker.hasSubmitPage(entity.activity_type)) {
            int id = entity.id;
            // The extra key differs by target: "id" here, "d_id" below.
            context.startActivity(new Intent(context, TaskRecordDetailActivity.class).putExtra("id", id));
        } else {
            int id = entity.id;
            int activityType = entity.activity_type;
            context.startActivity(new Intent(context, BountySubmitSuccessActivity.class).putExtra("d_id", id).putExtra("activity_type", activityType));
        }
    }
}
