package com.selberix.asdsellerapk.main;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selberix.asdsellerapk.R;

import base.BaseActivity;

import mainpage.MainPageFragment;

/**
 * Hosts a MainPageFragment on its own, inside a frame whose id is the fragment container.
 */
public class TempActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentView = new FrameLayout(this);
        // The id must be set before the fragment transaction below, which targets R.id.content.
        contentView.setId(R.id.content);
        setContentView(contentView);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content, new MainPageFragment(), null);
        transaction.commit();
    }
}
