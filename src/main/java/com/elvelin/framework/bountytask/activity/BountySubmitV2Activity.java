package com.elvelin.framework.bountytask.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.SuperActivity;

/**
 * Where a bounty task is submitted.
 */
public class BountySubmitV2Activity extends SuperActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("提交任务");
    }
}
