/*
 * Screen that, after the base activity's creation, only sets its title to the word for instalments
 * and sets no layout itself.
 */
package com.elvelin.framework.stage;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.SuperActivity;

/**
 * Where the instalments are chosen.
 */
public class StageSelectActivity extends SuperActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("分期");
    }
}
