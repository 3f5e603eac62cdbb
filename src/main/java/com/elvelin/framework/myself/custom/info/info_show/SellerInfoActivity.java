/*
 * Runs the base activity's setup, then sets the screen title to the card label; no content view is
 * set here.
 */
package com.elvelin.framework.myself.custom.info.info_show;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.SuperActivity;

/**
 * The seller's card.
 */
public class SellerInfoActivity extends SuperActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("名片");
    }
}
