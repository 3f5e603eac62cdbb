package com.elvelin.framework.scoreshop.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.elvelin.framework.activity.ScoreshoppingFragment;
import com.elvelin.framework.base.SuperActivity;

/**
 * The score shop.
 */
public class ScoreShoppingActivity extends SuperActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("积分商城");
    }

    /** The class whose page the score shop shows ("0" before its classes are loaded). */
    public static String currentId() {
        return ScoreshoppingFragment.getCurrentCategoryId();
    }
}
