/*
 * Shows an empty frame and puts PlayToEarnPersonInfoView into it, built with the seller id passed
 * in.
 */
package com.elvelin.framework.play2earn.info;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.elvelin.framework.base.SuperOldActivity;
import com.selberix.asdsellerapk.R;

/**
 * Hosts the play-to-earn profile of the seller whose id is the extra "id", like PlayToEarnActivity
 * hosts the page.
 */
public class PlayToEarnPersonInfoActivity extends SuperOldActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.framelayout_empty);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a recreation the fragment manager restores the fragment under this tag, so the
        // check stops a second copy from being added.
        if (fragmentManager.findFragmentByTag(PlayToEarnPersonInfoView.class.getName()) == null) {
            // Without an "id" extra the fragment gets 0.
            fragmentManager.beginTransaction()
                    .add(R.id.contentFrame, PlayToEarnPersonInfoView.newInstance(getIntent().getIntExtra("id", 0)), PlayToEarnPersonInfoView.class.getName())
                    .commit();
        }
    }
}
