/*
 * When created, its own code only sets the title to the submit-success text; it adds no views or
 * data of its own.
 */
package com.elvelin.framework.bountytask.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.SuperActivity;

/**
 * Shown after a bounty task was submitted.
 */
public class BountySubmitSuccessActivity extends SuperActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("提交成功");
    }
}
