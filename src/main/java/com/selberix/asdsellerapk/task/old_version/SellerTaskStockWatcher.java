package com.selberix.asdsellerapk.task.old_version;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

/**
 * Stores the stock typed for one sort of one task, then enables submit only when every sort of
 * every task has a stock.
 */
public final class SellerTaskStockWatcher implements TextWatcher {
    public final SellerTaskSubmitActivity activity;
    public final int taskIndex;
    public final int sortIndex;

    public SellerTaskStockWatcher(SellerTaskSubmitActivity activity, int taskIndex, int sortIndex) {
        this.activity = activity;
        this.taskIndex = taskIndex;
        this.sortIndex = sortIndex;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();

        ArrayList<SellerTaskEntity> brandList = activity.brandList;
        // taskIndex and sortIndex must still be valid in brandList, or get throws.
        SellerTaskEntity task = brandList.get(taskIndex);
        task.sorts.get(sortIndex).stock = text;
    
        // 检查是否可以提交
        boolean canSubmit = true;
        // The labelled break stops both loops at the first empty stock; for example, 2 tasks with
        // 3 sorts each check at most 6 fields.
        Label_ChkContent:
        for (int i = 0; i < brandList.size(); i++) {
            for (int j = 0; j < brandList.get(i).sorts.size(); j++) {
                if (TextUtils.isEmpty(brandList.get(i).sorts.get(j).stock)) {
                    canSubmit = false;
                    break Label_ChkContent;
                }
            }
        }

        // 设置提交按钮颜色
        activity.submitButton.setEnabled(canSubmit);
        // Colour follows the enabled state: blue when submittable, gray otherwise.
        activity.submitButton.setBackgroundColor(activity.getResources().getColor(canSubmit ? R.color.blue_old_version : R.color.gray_custom));
    }
}
