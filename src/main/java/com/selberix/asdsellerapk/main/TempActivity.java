package com.selberix.asdsellerapk.main;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.s0_2;

import com.selberix.asdsellerapk.R;

import compat.LifecycleOwner;

import mainpage.MainPageFragment;

/**
 * Hosts a MainPageFragment on its own, inside a frame whose id is the fragment container.
 */
public class TempActivity extends LifecycleOwner {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentView = new FrameLayout(this);
        // The id must be set before the fragment transaction below, which targets R.id.content.
        contentView.setId(R.id.content);
        setContentView(contentView);

        s0_2 fragmentManager = r();
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
        transaction.j(R.id.content, new MainPageFragment(), null);
        transaction.d(false);
    }
}
