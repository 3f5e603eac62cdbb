/*
 * When created, its own code only sets the photo title; it adds no views or photos here.
 */
package com.elvelin.framework.bountytask.photo.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.SuperActivity;

/**
 * Shows the chosen photos.
 */
public class PhotoActivity extends SuperActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("照片");
    }
}
