package com.elvelin.framework.bountytask.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bountytask.BountySubmitV2Fragment;
import com.elvelin.framework.bountytask.BountySubmitV2OCRFragment;

/**
 * Where a bounty task is submitted: the submit screen its starter's extras (title, stateType,
 * ocr_check) ask for, the one that reads the serial off the photos when the task checks them by
 * OCR (ocr_check 1).
 */
public class BountySubmitV2Activity extends SuperActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("提交任务");
        if (savedInstanceState == null) {
            Bundle args = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
            Fragment fragment = getIntent().getIntExtra("ocr_check", 0) == 1
                    ? BountySubmitV2OCRFragment.newInstance(args) : BountySubmitV2Fragment.newInstance(args);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        }
    }
}
